/*
 * The photo picker (opened by PhotoSelector.openPhotoSelect): the photo folders of the device
 * (PhotoLoader: MediaStore, with "all photos" first) and the app's own photo folder; a folder's
 * photos in a grid. Photos chosen earlier (PhotoSelector.selectedPhotos) start selected; a tap
 * selects or deselects a photo, up to PhotoSelector.maxSelectCount. The title button hands the
 * selection back (PhotoSelector.selectedPhotos) and closes the picker.
 */
package com.renvenix.x431pro.activity.setting;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.menu.providers.PhotoLoader;
import app.menu.providers.PhotoSelector;
import app.model.Photo;
import app.model.PhotoFolder;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import e.h.h.g.ToastUtils;

/**
 * Selection lives in this activity's list until the title button copies it to
 * PhotoSelector.selectedPhotos. Leaving any other way hands nothing back.
 */
public class PhotoSelectActivity extends BaseActivity {

    /**
     * Device folders come first, then the app folder if it has photos. An index in the folder list
     * is also an index here.
     */
    public List<PhotoFolder> folders;
    /**
     * Handed to loadPhotoFolders before the app photos are checked. Every tap and the final result
     * go through this list.
     */
    public List<Photo> selected = new ArrayList<Photo>();
    /**
     * The list of the folder currently open; it is replaced, not copied, on each folder change.
     */
    public List<Photo> shownPhotos = new ArrayList<Photo>();
    public ListView folderList;
    public GridView photoGrid;
    public PhotoAdapter photoAdapter = new PhotoAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentWithTitle("", 0, R.layout.activity_photo_select, new int[]{R.string.btn_confirm});
        folderList = (ListView) findViewById(R.id.folder_list);
        photoGrid = (GridView) findViewById(R.id.photo_grid);
        folders = PhotoLoader.loadPhotoFolders(this, selected);
        List<Photo> appPhotos = PhotoLoader.listPhotos(this);
        // The app folder is added only when it has photos, with its first photo as the cover.
        if (!appPhotos.isEmpty()) {
            PhotoFolder appFolder = new PhotoFolder();
            appFolder.setFolderName(getString(R.string.app_photos));
            appFolder.setPhotoList(appPhotos);
            appFolder.setCoverPhoto(appPhotos.get(0));
            folders.add(appFolder);
            for (Photo photo : appPhotos) {
                // Photos chosen earlier are marked selected. A photo already in the list is not
                // added twice.
                if (PhotoSelector.selectedPhotos != null && PhotoSelector.selectedPhotos.contains(photo) && !selected.contains(photo)) {
                    selected.add(photo);
                }
            }
        }
        List<String> names = new ArrayList<String>();
        for (PhotoFolder folder : folders) {
            // Each folder row shows its name and photo count, for example "Camera (12)".
            names.add(folder.getFolderName() + " (" + folder.getPhotoList().size() + ")");
        }
        folderList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFolder(position);
            }
        });
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(shownPhotos.get(position));
            }
        });
        // Opens the first folder and sets the title count.
        showFolder(0);
    }

    public void showFolder(int index) {
        // Points the grid at the chosen folder's own list and redraws it. The selection is kept
        // across folders.
        shownPhotos = folders.get(index).getPhotoList();
        photoAdapter.notifyDataSetChanged();
        updateTitle();
    }

    public void toggle(Photo photo) {
        // Deselecting always works, even at the limit.
        if (selected.contains(photo)) {
            selected.remove(photo);
        } else if (selected.size() >= PhotoSelector.maxSelectCount) {
            ToastUtils.show(this, getString(R.string.photo_select_max, PhotoSelector.maxSelectCount));
            return;
        } else {
            selected.add(photo);
        }
        photoAdapter.notifyDataSetChanged();
        updateTitle();
    }

    void updateTitle() {
        // The title shows chosen against allowed, for example 3 of 9.
        setTitleText(getString(R.string.photo_select_title, selected.size(), PhotoSelector.maxSelectCount));
    }

    @Override
    public void onTitleButtonClick(int index, View view) {
        // The screen has one title button, so the index is not checked. The selection is copied
        // into a new list.
        PhotoSelector.selectedPhotos = new ArrayList<Photo>(selected);
        setResult(RESULT_OK);
        finish();
    }

    /** The shown folder's photos, a selected one marked. */
    public class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return shownPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position itself as the id.
            return position;
        }

        @Override
        public View getView(int position, View cell, ViewGroup parent) {
            if (cell == null) {
                cell = LayoutInflater.from(PhotoSelectActivity.this).inflate(R.layout.item_photo, parent, false);
            }
            Photo photo = shownPhotos.get(position);
            BitmapFactory.Options thumbnail = new BitmapFactory.Options();
            // A sample size of 4 decodes at a quarter of the width and height, one sixteenth of
            // the pixels, to keep grid cells light.
            thumbnail.inSampleSize = 4;
            ((ImageView) cell.findViewById(R.id.photo_image)).setImageBitmap(BitmapFactory.decodeFile(photo.getPhotoPath(), thumbnail));
            // The check mark follows membership in the selection, so a cell reused for another
            // photo is updated too.
            cell.findViewById(R.id.photo_check).setVisibility(selected.contains(photo) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
