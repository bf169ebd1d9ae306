package com.seltetix.create.app.v2.pdf;

/**
 * One PDF of the /pdf listing: its title, its file (the URL the viewer opens) and a description.
 */
public class PDFDetails {

    private String pdf_title;
    private String pdf_file_name;
    private String description;

    public String getPdf_title() {
        return pdf_title;
    }

    public void setPdf_title(String pdf_title) {
        this.pdf_title = pdf_title;
    }

    public String getPdf_file_name() {
        return pdf_file_name;
    }

    public void setPdf_file_name(String pdf_file_name) {
        this.pdf_file_name = pdf_file_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
