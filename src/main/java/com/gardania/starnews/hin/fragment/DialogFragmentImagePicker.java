/*
 * Shows a title-less dialog with a transparent window offering three choices: take a video, take a
 * photo or pick from the gallery. The chosen button's view id goes to a listener set through
 * setonButtonClickListener. A tap on the root layout, or any tap when no listener is set, only
 * dismisses the dialog.
 */
package com.gardania.starnews.hin.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.listener.OnButtonClicked;

public class DialogFragmentImagePicker extends DialogFragment implements View.OnClickListener {
    private OnButtonClicked onButtonClicked;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style applies when the dialog is created; the fragment supplies
        // its own theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Dialog_40);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_image_picker, container, false);
        // The window background is made transparent so only the inflated layout's own background
        // shows.
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.dialogImagePickerRootRl).setOnClickListener(this);
        view.findViewById(R.id.takeVideoButton).setOnClickListener(this);
        view.findViewById(R.id.takephotoButton).setOnClickListener(this);
        view.findViewById(R.id.selectFromGalleryButton).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(final View v) {
        if (this.onButtonClicked == null) {
            dismiss();
            return;
        }
        // Each option button reports its own view id to the listener and then dismisses; ids not
        // listed here do nothing.
        switch (v.getId())
        {
            case R.id.takeVideoButton:
                // setonButtonClickListener supplies the listener; without one (for example after
                // the fragment is recreated) a tap only dismisses the dialog.
                this.onButtonClicked.onButtonCLick(R.id.takeVideoButton);
                dismiss();
                break;
            case R.id.takephotoButton:
                this.onButtonClicked.onButtonCLick(R.id.takephotoButton);
                dismiss();
                break;
            case R.id.selectFromGalleryButton:
                this.onButtonClicked.onButtonCLick(R.id.selectFromGalleryButton);
                dismiss();
                break;
            case R.id.dialogImagePickerRootRl:
                dismiss();
                break;
        }
    }
    public void setonButtonClickListener(final OnButtonClicked onButtonClicked)
    {
        this.onButtonClicked=onButtonClicked;
    }
}
