package com.seltetix.create.app.v2.fanwall;

/**
 * One fan-wall post as SeeComments parses it from listFanwall: date, message, the poster's name
 * and the link to the poster's picture.
 */
public class CommentDetail {
    private String date;
    private String message;
    private String name;
    private String image_link;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_link() {
        return image_link;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }
}
