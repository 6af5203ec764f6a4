// Replacement for the cropper's ratio list, which no served cropper release has.
package com.edmodo.cropper.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/** The ratios in a row: the chosen one in the selected colour; a tap tells the listener. */
public class CropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<com.edmodo.cropper.b.a> ratios = Arrays.asList(
            new com.edmodo.cropper.b.a("自由", false, 0, 0),
            new com.edmodo.cropper.b.a("1:1", true, 1, 1),
            new com.edmodo.cropper.b.a("3:4", true, 3, 4),
            new com.edmodo.cropper.b.a("4:3", true, 4, 3),
            new com.edmodo.cropper.b.a("9:16", true, 9, 16),
            new com.edmodo.cropper.b.a("16:9", true, 16, 9));
    private int normalColor;
    private int selectedColor;
    private int selected;
    private a listener;

    public interface a {
        void a(com.edmodo.cropper.b.a model);
    }

    /** Text colour of the other ratios. */
    public void f(int color) {
        normalColor = color;
    }

    /** Text colour of the chosen ratio. */
    public void e(int color) {
        selectedColor = color;
    }

    public void g(a listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        text.setPadding(32, 24, 32, 24);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(ratios.get(position).getName());
        text.setTextColor(position == selected ? selectedColor : normalColor);
        text.setOnClickListener(v -> {
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (listener != null) {
                listener.a(ratios.get(selected));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }
}
