/*
 * Backs the gallery grid with a list of picture file paths. Each cell is inflated from
 * row_creation once, and its views are cached in a MyCreationActivity.ViewHolder2 stored as the
 * view's tag, so recycled cells skip the lookups. On every bind, the shared ImageLoader fills the
 * thumbnail from the file's URI, and a fresh click listener opens that path in ShareImageActivity
 * under the "ImagePath" extra.
 */
package com.melbelix.camera;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The gallery's grid: one thumbnail per picture path; a tap opens the picture in
 * ShareImageActivity.
 */
public class SaveGallaryAlbumAdapter extends BaseAdapter {

	MyCreationActivity activity;
	ArrayList<String> imgList;
	ImageLoader imgLoader;

	public SaveGallaryAlbumAdapter(MyCreationActivity activity,
			ArrayList<String> imgList, ImageLoader imgLoader) {
		this.activity = activity;
		this.imgList = imgList;
		this.imgLoader = imgLoader;
	}

	@Override
	public int getCount() {
		return imgList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids carry no meaning beyond the current order of
		// imgList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCreationActivity.ViewHolder2 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.row_creation, parent, false);
			// ViewHolder2 is an inner class of MyCreationActivity, so each holder has to be
			// created through the activity instance.
			holder = activity.new ViewHolder2();
			holder.ll = convertView.findViewById(R.id.ll);
			holder.ivVideoThumb = convertView.findViewById(R.id.ivVideoThumb);
			// The tag keeps the holder with the view, so the else branch can reuse both found
			// views when the grid hands back a recycled cell.
			convertView.setTag(holder);
		} else {
			holder = (MyCreationActivity.ViewHolder2) convertView.getTag();
		}

		final String path = imgList.get(position);
		imgLoader.displayImage("file://" + path, holder.ivVideoThumb);
		// The listener is replaced on every bind, recycled cells included, so a tap opens the path
		// of the cell's current position rather than the one it first showed.
		holder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(activity, ShareImageActivity.class);
				in.putExtra("ImagePath", path);
				activity.startActivity(in);
			}
		});
		return convertView;
	}
}
