/*
 * Shows a grid of photos for picking. It shows either the whole gallery (MODE_ALL, filled
 * asynchronously through DirectoryLoaderCallbacks and AllPhotosLoadCallback) or a list passed to
 * newInstance (MODE_SELECTED). Selection state lives in the shared SelectionHolder singleton,
 * which the grid, the pager preview and the selected photos dialog all read. ensureLoadingHelper
 * redraws the count badge from it whenever a listener reports a change. The static helpers are
 * entry points for the small listener classes, which hold the fragment and call back into it.
 * initViews runs before onContentReady, which uses the views it found.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.SimpleListAdapter;
import com.uu.gsd.sdk.ui.bbs.SelectedPhotoDialog;

import java.util.List;

import obfuse.NPStringFog;

public class GsdAlbumAllFragment extends BaseFragment {


    /**
     * MODE_SELECTED takes the int default 0, so the two modes are 1 and 0.
     */
    public static int MODE_ALL = 1;
    public static int MODE_SELECTED;

    /**
     * Photo paths supplied by newInstance; read only in MODE_SELECTED.
     */
    private List items;
    /**
     * Derived from mode in initViews; true means the grid shows items instead of loading the
     * gallery.
     */
    private boolean singleMode = false;
    private int mode = MODE_ALL;
    private String title;

    private View hiddenView;
    private TextView doneView;
    private View dialogView;
    private View countLayout;
    private TextView countView;

    GridView gridView;
    private TextView titleView;
    PhotoGridAdapter adapter;
    private SelectionHolder selectionHolder;
    SelectedPhotoDialog dialog;
    PhotoPagerDialog popup;


    public static GsdAlbumAllFragment newInstance(int mode, List items, String title) {
        GsdAlbumAllFragment f = new GsdAlbumAllFragment();
        f.mode = mode;
        f.items = items;
        f.title = title;
        return f;
    }

    @Override
    protected final void initViews() {
        super.initViews();

        // Only an exact match with MODE_SELECTED switches to list mode; any other value loads the
        // whole gallery.
        singleMode = (this.mode == MODE_SELECTED);

        titleView = (TextView) findView(NPStringFog.decode(""));
        // A null or empty title falls back to a fixed default.
        if (TextUtils.isEmpty(title)) {
            title = NPStringFog.decode("");
        }
        titleView.setText(title);

        doneView = (TextView) findView(NPStringFog.decode(""));
        doneView.setText(NPStringFog.decode(""));

        hiddenView = findView(NPStringFog.decode(""));
        hiddenView.setVisibility(View.GONE);

        gridView = (GridView) findView(NPStringFog.decode(""));
        // Landscape sets seven columns; otherwise the layout's own column count stays.
        if (SdkSession.getInstance().isLandscape() && gridView != null) {
            gridView.setNumColumns(7);
        }

        dialogView = findView(NPStringFog.decode(""));
        countLayout = findView(NPStringFog.decode(""));
        countView = (TextView) findView(NPStringFog.decode(""));
        // The count badge starts hidden; ensureLoadingHelper shows it once selections exist.
        countLayout.setVisibility(View.GONE);
        countView.setVisibility(View.GONE);
    }

    @Override
    protected final String getLayoutName() {
        return NPStringFog.decode("");

    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();

        // The singleton is shared, so photos picked before this grid opened are still counted.
        selectionHolder = SelectionHolder.getInstance();

        SparseArray<PhotoDirectory> directories = new SparseArray<>();

        adapter = new PhotoGridAdapter(context, MR.getIdByLayoutName(context, NPStringFog.decode("")));

        gridView.setAdapter(adapter);

        if (singleMode) {
            // A null or empty list leaves the adapter empty.
            if (items != null && !items.isEmpty()) {
                adapter.setItems(items);
            }
        } else {
            Activity activity = getActivity();
            AllPhotosLoadCallback callback = new AllPhotosLoadCallback(this);
            // Loads asynchronously on loader id 0 of the activity's LoaderManager. Results reach
            // this fragment through the AllPhotosLoadCallback built from it.
            activity.getLoaderManager().initLoader(
                    0, null, new DirectoryLoaderCallbacks(
                            activity,
                            callback
                    ));
        }

        // Shows the badge right away if earlier selections exist.
        ensureLoadingHelper();


        doneView.setOnClickListener(new DoneClickListener(this));
        dialogView.setOnClickListener(new DialogClickListener(this));
        countLayout.setOnClickListener(new BroadcastClickListener(this));
        adapter.setPhotoActionListener(new AlbumEventListener(this));
    }

    /**
     * For example, three selections show the badge with "3"; zero hides both the layout and the
     * text.
     */
    final void ensureLoadingHelper() {
        int count = selectionHolder.getSelectedCount();
        if (count > 0) {
            countLayout.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(count));
            return;
        }
        countLayout.setVisibility(View.GONE);
        countView.setVisibility(View.GONE);
    }

    // shows the preview of the selected photos; the first call only creates the dialog
    static void showSelectedPreview(GsdAlbumAllFragment fragment) {
        // With nothing selected the tap does nothing.
        if (SelectionHolder.getInstance().getSelectedCount() > 0) {
            if (fragment.dialog == null) {
                fragment.dialog = new SelectedPhotoDialog(fragment.context);
                return;
            }
            // Later calls reload the dialog's contents and open it at the first photo.
            fragment.dialog.refresh();
            fragment.dialog.setCurrentItem(0);
            fragment.dialog.show();
        }
    }

    // broadcasts that the selection is done and leaves the album
    static void finishSelection(GsdAlbumAllFragment fragment) {
        Context context = fragment.context;
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // get it.
        Intent intent = new Intent(NPStringFog.decode(""));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        fragment.popBackStackSafely();
    }

    /**
     * The pager dialog is built once from the adapter's list and reused; later taps only move it
     * to the new position. Its PopupListener keeps grid cells and the badge in step with
     * selections made in the pager. An empty grid opens nothing.
     */
    static void showPhotoPreview(GsdAlbumAllFragment fragment, View v, int position) {
        if (!fragment.adapter.getItems().isEmpty()) {
            if (fragment.popup == null) {
                fragment.popup = new PhotoPagerDialog(
                        fragment.context,
                        fragment.adapter.getItems(),
                        position
                );
                fragment.popup.setPhotoActionListener(new PopupListener(fragment));
            } else {
                fragment.popup.setCurrentItem(position);
            }
            // Avoids calling show on a dialog that is already visible.
            if (!fragment.popup.isShowing()) {
                fragment.popup.show();
            }
        }
    }

    // updates the selection mark of the grid cell at the given index if it is visible
    static void refreshPhotoItem(GsdAlbumAllFragment fragment, int index) {
        // Grid children exist only for visible cells, so the adapter index is shifted to a child
        // index. For example, index 12 with first visible position 8 is child 4; a negative result
        // means the cell is scrolled above the view.
        int checkIndex = index - fragment.gridView.getFirstVisiblePosition();
        if (checkIndex >= 0) {
            View childView = fragment.gridView.getChildAt(checkIndex);
            PhotoGridAdapter adapter = fragment.adapter;
            // A null child means the cell lies past the visible range, so nothing is updated.
            if (childView != null) {
                SimpleListAdapter.ItemViewHolder holder = (SimpleListAdapter.ItemViewHolder) childView.getTag();
                ImageView imageButton = (ImageView) holder.findView(MR.getIdByIdName(adapter.context, NPStringFog.decode("")));

                String path = (String) adapter.getItems().get(index);
                // The button's selected state mirrors whether SelectionHolder holds this path.
                imageButton.setSelected(SelectionHolder.getInstance().isSelected(path));
            }
        }
    }
}
