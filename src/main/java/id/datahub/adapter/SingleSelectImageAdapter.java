/*
 * Binds each ValueSpinnerImage to one inflated row that holds a text and an image. getView and
 * getDropDownView both hand off to bindRow, so the closed spinner and its open list show the same
 * row. The layout id passed to the constructor must contain R.id.textSpinner and
 * R.id.imageSpinner.
 */
package id.datahub.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import id.datahub.R;
import id.datahub.model.ValueSpinnerImage;

import java.util.List;

/**
 * Rows of the image single-select: the option text with its picture. The spinner and its choice
 * dialog both use it; an option without an image (such as the prompt at index 0) shows text only.
 */
public class SingleSelectImageAdapter extends ArrayAdapter<ValueSpinnerImage> {
    /**
     * This is the layout that bindRow inflates whenever it gets no recycled view.
     */
    private final int resource;

    public SingleSelectImageAdapter(@NonNull Context context, int resource, @NonNull List<ValueSpinnerImage> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return bindRow(position, convertView, parent);
    }

    private View bindRow(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so each branch below must set the image visibility
        // itself. Otherwise a text-only row could keep the previous row's picture.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ValueSpinnerImage item = getItem(position);
        TextView text = convertView.findViewById(R.id.textSpinner);
        ImageView image = convertView.findViewById(R.id.imageSpinner);
        text.setText(item.getValue());
        // A null image and an empty string both hide the image. Otherwise Picasso shows no_image
        // until the picture has loaded.
        if (item.getImage() != null && !item.getImage().equals("")) {
            image.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(item.getImage()).placeholder(R.drawable.no_image).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        return convertView;
    }
}
