/*
 * Turns a list of indexes into ClassImages.buttons into rows of four icons, one button image set
 * per row. getView looks up the row's index and fills the four ImageViews from that set, reusing
 * inflated rows through ViewHolder. The delete icon is hidden in every row.
 */
package com.lorvovik.virtuino_hmi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class AdapterButtonIconsDefaultNew extends BaseAdapter
{
    private ArrayList<Integer> listData;
    private LayoutInflater layoutInflater;
    private Context context;

    public AdapterButtonIconsDefaultNew(Context context, ArrayList<Integer> listData) {
        this.listData = listData;
        this.context=context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // There is one row per index in listData.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position) ;
    }





    @Override
    public boolean isEnabled(int position)
    {
        // Return true for clickable, false for not
        return super.isEnabled(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the indexes carry no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // For example, listData [3, 0] shows buttons[3] in row 0 and buttons[0] in row 1. An index
        // outside buttons throws.
        int index=listData.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout params from the row XML root are not
            // applied.
            convertView = layoutInflater.inflate(R.layout.list_row_four_icons, null);
            holder.IV_icon1 = convertView.findViewById(R.id.image1);
            holder.IV_icon2 = convertView.findViewById(R.id.image2);
            holder.IV_icon3 = convertView.findViewById(R.id.image3);
            holder.IV_icon4 = convertView.findViewById(R.id.image4);
            holder.IV_delete=convertView.findViewById(R.id.IV_delete);
            // The holder is kept in the tag so that recycled rows skip findViewById.
            convertView.setTag(holder);

        } else {holder = (ViewHolder) convertView.getTag();  }

        // The first and third slots both show column 1 (off), the second and last slots show
        // column 2 (on). Column 0 is the set's id, not a drawable.
        holder.IV_icon1.setImageResource(ClassImages.buttons[index][1]);
        holder.IV_icon2.setImageResource(ClassImages.buttons[index][2]);
        holder.IV_icon3.setImageResource(ClassImages.buttons[index][1]);
        holder.IV_icon4.setImageResource(ClassImages.buttons[index][2]);
        // INVISIBLE still keeps the icon's space, so every row keeps the same layout width.
        holder.IV_delete.setVisibility(View.INVISIBLE);
        return convertView;
    }



    /**
     * Caches the five views of one row.
     */
    static class ViewHolder {
        ImageView IV_icon1;
        ImageView IV_icon2;
        ImageView IV_icon3;
        ImageView IV_icon4;
        ImageView IV_delete;
    }
}
