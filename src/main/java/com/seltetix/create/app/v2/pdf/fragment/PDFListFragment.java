/*
 * Shows the list of PDFs held by the hosting activity's adapter. The adapter is not built here:
 * onCreateView casts the host to PDFListActivity and takes its adapter, so this fragment only
 * works inside that activity. The list background comes from the app-wide config color, the
 * divider height comes from an integer resource, and an empty-state text is revealed when the
 * adapter has no rows. newInstance stores a file name and description in the arguments, but
 * nothing in this class reads them.
 */
package com.seltetix.create.app.v2.pdf.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.CustomProgressDialog;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.pdf.PDFListActivity;
import com.seltetix.create.app.v2.pdf.PdfListAdapter;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link com.seltetix.create.app.v2.pdf.fragment.PDFListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PDFListFragment extends Fragment {

    private static final String PDF_FILE_NAME = "pdf_file";

    private static final String PDF_DESCRIPTION = "description";

    private TextView empty_text_view;

    private PdfListAdapter mPDFListAdapter;

    private CustomProgressDialog progressBar1;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PDFListFragment.
     */
    public static Fragment newInstance(Context context,
                                       String pdfFileName, String mDescription) {
        Bundle b = new Bundle();
        b.putString(PDF_FILE_NAME, pdfFileName);
        b.putString(PDF_DESCRIPTION, mDescription);
        Fragment fragment = new PDFListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public PDFListFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with no parent, so the root's layout width and height attributes
        // are not resolved against the container.
        View inflatedView = inflater.inflate(R.layout.activity_pdflist, null, false);

        empty_text_view = (TextView) inflatedView.findViewById(R.id.empty_text_view);

        ListView pdflist = (ListView) inflatedView
                .findViewById(R.id.pdf_list_view);

        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than PDFListActivity.
        mPDFListAdapter = (((PDFListActivity) getActivity()).getPdfListAdapter());
        pdflist.setAdapter(mPDFListAdapter);

        // Color.parseColor throws IllegalArgumentException if the configured string is not a color
        // it can parse, such as "#RRGGBB".
        pdflist.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
        pdflist.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));

        progressBar1 = new CustomProgressDialog(getActivity());
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));

        pdflist.setAdapter(mPDFListAdapter);
        // The count is checked once, when the view is created. Rows added to the adapter later do
        // not hide the empty text, and an adapter that empties later does not show it.
        if (mPDFListAdapter.getCount() == 0) {
            empty_text_view.setVisibility(View.VISIBLE);
        }
        return inflatedView;
    }
}
