/*
 * Shows a three-column grid of the device's JPEG and PNG images, grouped by folder, and returns
 * the chosen paths to the caller. onCreate must read the extras before initViews builds the
 * AlbumAdapter. It must also ask for storage permission last, because the loader callback fills
 * folders and calls showFolder on that adapter. The loader turns the MediaStore cursor into a
 * leading "recent" folder of up to 100 images, plus one folder per parent directory. The title bar
 * opens AlbumFolderActivity to switch folders and tapping a cell opens the preview; their results
 * come back to onActivityResult under request codes 1005 and 1004.
 */
package com.syvatro.live.control.imageselector;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welvitor.player.util.DisplayUtil;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.imageselector.entity.AlbumFolder;
import com.syvatro.live.control.imageselector.entity.AlbumImage;
import com.syvatro.live.util.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册Activity
 * 1.从MediaStore读取图片列表，按文件夹分组展示
 * 2.点击标题栏左侧可跳转到AlbumFolderActivity选择文件夹，再返回
 * 3.该类用来选择相册中的图片，并返回选中的图片路径列表
 */
public class AlbumActivity extends BaseActivity {

    /**
     * 能否空选择
     * true 点击按钮可以返回空
     * false 如果没有选择任何图片，点击按钮不给反应
     */
    public static final String KEY_CAN_EMPTY_CHOICE = "can_empty_choice";

    /**
     * 上次的选择
     */
    public static final String KEY_SELECTED_PATHS = "selected_paths";

    //标题布局
    private View backLayout;
    /**
     * Title-bar view that cancels the whole picker; clickListener sends it to cancelAndFinish.
     */
    private View nextTextView;
    private TextView titleView;
    //完成按钮
    private TextView finishView;
    //图片列表
    private RecyclerView recyclerView;

    /**
     * 最大图片选取数量
     */
    private int maxCount;

    /**
     * 能否空选择
     * true 点击按钮可以返回空
     * false 如果没有选择任何图片，点击按钮不给反应
     */
    private boolean canEmptyChoice;

    /**
     * Rebuilt by each load. After a load, index 0 holds the "recent" folder with a null path,
     * which onLoadFinished inserts on both its outcomes. It is empty until then.
     */
    private List<AlbumFolder> folders = new ArrayList<>();
    /**
     * Folder now on screen. It is null until the first load shows a folder, and openFolderList and
     * the folder-result branch both do nothing while it is null.
     */
    private AlbumFolder currentFolder;
    private AlbumAdapter adapter;

    /**
     * Paths to preselect. They come from saved state on recreation and otherwise from the
     * launching intent, and the field is never null after readIntentExtras.
     */
    private ArrayList<String> selectedPaths2;

    /**
     * One listener is shared by the back layout, the next text and the finish button, and it
     * dispatches on view identity.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if(view == backLayout) {
                openFolderList();
            } else if(view == nextTextView) {
                cancelAndFinish();
            } else if(view == finishView) {
                confirmSelection();
            }
        }
    };

    /**
     * 页面初始化的时候，进行加载图片数据
     */
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        /**
         * 查询结果要返回的列
         */
        private final String[] projection = {
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns._ID
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The query keeps rows with a positive SIZE whose MIME_TYPE matches either bound
            // argument, sorted newest DATE_ADDED first. The clauses are built from projection
            // indexes, so reordering projection changes the query.
            CursorLoader cursorLoader = new CursorLoader(AlbumActivity.this,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    //筛选jpeg和png图片
                    projection[4] + ">0 AND (" + projection[3] + "=? OR " + projection[3] + "=?) ",
                    new String[] {"image/jpeg", "image/png"},
                    //按添加时间倒序
                    projection[2] + " DESC");
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // The load can complete after the activity is gone; returning early keeps the callback
            // away from released views.
            if (isDestroyed()) {
                return;
            }

            final List<AlbumImage> allList = new ArrayList<>();
            // With no rows the grid still gets an empty recent folder, so the title and finish
            // button are set, and the loader is dropped.
            if(cursor == null || cursor.getCount() == 0) {
                folders = new ArrayList<>();
                addRecentFolder();
                LoaderManager.getInstance(AlbumActivity.this).destroyLoader(0);
                return;
            }

            int totalCount = 0;
            // Each delivery rebuilds the folder list from scratch instead of appending to a
            // previous one.
            folders = new ArrayList<>();
            currentFolder = null;

            if(cursor.getCount() > 0) {
                // 游标指向第一个元素
                cursor.moveToFirst();
                do {
                    //cursor中第一列对应projection中第一个
                    String filepath = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));

                    // Rows whose path is empty or no longer exists on disk are skipped entirely,
                    // so they appear neither in the recent list nor in any folder.
                    if(isValidPath(filepath)) {
                        AlbumImage albumImage;
                        // On Android Q and later an image is addressed by a content URI built from
                        // _ID; earlier versions keep the raw file path. Folder grouping below uses
                        // the file path in both cases.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // 适配Android Q新特性, 这样适配的前提是：可以通过 ID 找到对应的文件
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(projection[5]));
                            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            albumImage = new AlbumImage(uri.toString());
                        }else {
                            // 兼容Android Q之前版本
                            albumImage = new AlbumImage(filepath);
                        }

                        // Rows arrive newest first, so the recent folder holds the 100 newest
                        // valid images. For example, with 250 valid rows, rows 101 to 250 appear
                        // only in their own folders.
                        if(totalCount < 100) {
                            allList.add(albumImage);
                            totalCount++;
                        }

                        File folderFile = new File(filepath).getParentFile();
                        // In a do-while, continue jumps to the moveToNext test, so the loop still
                        // advances past this row.
                        if(folderFile == null || !folderFile.exists()) {
                            continue;
                        }
                        //文件夹绝对路径
                        String path = folderFile.getAbsolutePath();
                        // Folders are matched by exact absolute parent path with a linear search.
                        // The first image seen for a folder becomes its cover, which the sort
                        // order makes its newest image.
                        AlbumFolder folder = findFolderByPath(path);
                        if(folder == null) {
                            folder = new AlbumFolder();
                            folder.setPath(path);
                            folder.setName(folderFile.getName());
                            folder.setCover(albumImage);
                            folder.getList().add(albumImage);
                            folders.add(folder);
                        } else {
                            folder.getList().add(albumImage);
                        }
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }

            // totalCount stays 0 when every row failed isValidPath, so that case also falls back
            // to an empty recent folder.
            if(totalCount > 0) {
                AlbumFolder folder = new AlbumFolder();
                folder.setPath(null);
                folder.setName(AlbumActivity.this.getString(R.string.album_recent_image));
                folder.setCover(allList.get(0));
                folder.setList(allList);
                // Placed at index 0 so the recent folder heads the list handed to
                // AlbumFolderActivity.
                folders.add(0, folder);
                showFolder(folder);
            } else {
                addRecentFolder();
            }
            // Destroying the loader after one delivery means later MediaStore changes do not
            // re-run this callback while the screen is open.
            LoaderManager.getInstance(AlbumActivity.this).destroyLoader(0);
        }

        /**
         * 判断路径是否是合法的
         */
        private boolean isValidPath(String path){
            if (TextUtils.isEmpty(path)) {
                return false;
            }

            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            return true;
        }

        /**
         * 通过路径获取图片文件夹
         */
        private AlbumFolder findFolderByPath(String path) {
            for(AlbumFolder folder : folders) {
                if(TextUtils.equals(folder.getPath(), path)) {
                    return folder;
                }
            }
            return null;
        }

        /**
         * 没有图片时，创建空的最近图片文件夹
         */
        private void addRecentFolder() {
            AlbumFolder recent = new AlbumFolder();
            recent.setPath(null);
            recent.setName(AlbumActivity.this.getString(R.string.album_recent_image));
            recent.setCover(null);
            recent.setList(new ArrayList<AlbumImage>());
            folders.add(0, recent);
            showFolder(recent);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * 授权成功后，调用loadImages
     */
    private void checkPermissionAndLoad() {
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.READ_EXTERNAL_STORAGE");

        // Images load only once READ_EXTERNAL_STORAGE is granted. On denial a toast is shown and
        // the grid keeps its initial empty list.
        getPermissions(permissions, 2002, new PermissionResultListener() {
            @Override
            public void onSuccess(List<String> grantedPermissions) {
                loadImages();
            }

            @Override
            public void onFailed(List<String> grantedPermissions, List<String> deniedPermissions) {
                XToast.show(AlbumActivity.this, R.string.permission_no_storage, null, 0);
            }
        });
    }

    private void readIntentExtras(Bundle savedInstanceState){
        // maxCount defaults to 1 when the caller passed none.
        maxCount = getIntent().getIntExtra("max_count", 1);
        canEmptyChoice = getIntent().getBooleanExtra(AlbumActivity.KEY_CAN_EMPTY_CHOICE, false);
        // Saved state takes precedence over the intent, so selections made before a recreation
        // survive; onSaveInstanceState writes this key.
        if (savedInstanceState == null) {
            selectedPaths2 = getIntent().getStringArrayListExtra(KEY_SELECTED_PATHS);
        } else {
            selectedPaths2 = savedInstanceState.getStringArrayList(KEY_SELECTED_PATHS);
        }
        if (selectedPaths2 == null) {
            selectedPaths2 = new ArrayList<>();
        }
    }

    /**
     * 开始加载本地图片，加载完成后回调loaderCallbacks
     */
    private void loadImages() {
        // Loader id 0 is the same id destroyed in onLoadFinished and onDestroy.
        LoaderManager.getInstance(this).initLoader(0, null, loaderCallbacks);
    }

    private void cancelAndFinish(){
        setCanceledResult();
        finish();
    }

    /**
     * Paths are taken from the adapter's selected list in selection order. With empty choice off,
     * the adapter disables the finish button while nothing is selected.
     */
    private void confirmSelection(){
        ArrayList<String> paths = new ArrayList<>();
        for (AlbumImage image : adapter.getSelectedList()) {
            paths.add(image.getPath());
        }
        setSelectedResult(paths);
        finish();
    }

    private void openFolderList(){
        // Before the first load has shown a folder there is nothing to choose from.
        if (currentFolder == null){
            return;
        }
        //赋值Count值
        for (AlbumFolder folder : folders) {
            // Counts are refreshed from list sizes just before the folders go into the intent for
            // AlbumFolderActivity.
            folder.setCount(folder.getList().size());
        }
        // The cast holds because folders is only ever assigned ArrayList instances in this class.
        AlbumFolderActivity.startForResult(this, (ArrayList<AlbumFolder>) folders, currentFolder);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    private void showFolder(AlbumFolder folder){
        currentFolder = folder;
        titleView.setText(folder.getName());
        // The adapter's current selection is passed back in, so selections persist across folder
        // switches while the grid shows the new folder's own list.
        adapter.setData(currentFolder.getList(), adapter.getSelectedList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Both launchers put the same three extras and use request code 1002, which the caller has to
     * match when reading the result.
     */
    public static void startForResult(Activity activity, int maxCount, ArrayList<String> selectedPaths, boolean setEmptyChoice) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("max_count", maxCount);
        intent.putStringArrayListExtra(AlbumActivity.KEY_SELECTED_PATHS, selectedPaths);
        intent.putExtra(AlbumActivity.KEY_CAN_EMPTY_CHOICE, setEmptyChoice);
        activity.startActivityForResult(intent, 1002);
    }

    public static void startForResult(Fragment fragment, int maxCount, ArrayList<String> selectedPaths, boolean setEmptyChoice) {
        Intent intent = new Intent(fragment.getContext(), AlbumActivity.class);
        intent.putExtra("max_count", maxCount);
        intent.putStringArrayListExtra(AlbumActivity.KEY_SELECTED_PATHS, selectedPaths);
        intent.putExtra(AlbumActivity.KEY_CAN_EMPTY_CHOICE, setEmptyChoice);
        fragment.startActivityForResult(intent, 1002);
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
		
        //从预览页返回
        if(requestCode == 1004) {
            // The preview returns its chosen paths under "select_list".
            ArrayList<String> paths = intent.getStringArrayListExtra("select_list");

            //预览页返回了选中的图片
            if (paths!=null && !paths.isEmpty()){
                // RESULT_OK from the preview finishes the picker at once with the preview's paths.
                // Any other result code only syncs the grid's checkmarks with those paths.
                if(resultCode == RESULT_OK) {
                    setSelectedResult(paths);
                    finish();
                } else {
                    //用预览页的选择刷新相册列表的选中状态
                    ArrayList<AlbumImage> list = new ArrayList<>();
                    for (String path : paths) {
                        // New AlbumImage objects are built from the paths, so the adapter's
                        // selection checks depend on AlbumImage equality, not identity.
                        list.add(new AlbumImage(path));
                    }
                    adapter.setData(adapter.getList(), list);
                    adapter.notifyDataSetChanged();
                }
            }else if(requestCode != -1){
                //空选择
                adapter.setData(adapter.getList(), new ArrayList<AlbumImage>());
                adapter.notifyDataSetChanged();
            }
            return;
        }

        //从文件夹列表返回时，切换到所选的文件夹
        if(requestCode == 1005) {
            if(resultCode == RESULT_OK) {
                // A folder result that arrives before any load has finished is ignored.
                if (currentFolder == null){
                    return;
                }
                AlbumFolder folder = intent.getParcelableExtra(AlbumFolderActivity.KEY_CURRENT_FOLDER);
                for (AlbumFolder albumFolder : folders) {
                    // The returned folder is a new object unparcelled from the intent. It is
                    // matched to a local folder with equals, and the local instance is shown so
                    // the adapter keeps working on this activity's lists.
                    if(folder.equals(albumFolder)) {
                        showFolder(albumFolder);
                        return;
                    }
                }
            } else {
                //文件夹页取消时，关闭相册
                setCanceledResult();
                finish();
            }
        }
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Order matters: initViews needs maxCount, canEmptyChoice and selectedPaths2 to build the
        // adapter, and the load needs the adapter to exist.
        readIntentExtras(savedInstanceState);
        initViews();
        checkPermissionAndLoad();
    }

    private void setCanceledResult(){
        setResult(RESULT_CANCELED);
    }

    private void setSelectedResult(ArrayList<String> paths){
        Intent intent = new Intent();
        intent.putExtra(KEY_SELECTED_PATHS, paths);
        // The result carries the paths together with the empty-choice flag the picker ran with.
        intent.putExtra(AlbumActivity.KEY_CAN_EMPTY_CHOICE, canEmptyChoice);
        setResult(RESULT_OK, intent);
    }

    private void initViews(){
        backLayout = findViewById(R.id.title_back_layout);
        nextTextView = findViewById(R.id.title_next_text);
        titleView = findViewById(R.id.title_title_text);
        finishView = findViewById(R.id.finish_textview);
        recyclerView = findViewById(R.id.recyclerview);

        backLayout.setOnClickListener(clickListener);
        nextTextView.setOnClickListener(clickListener);
        finishView.setOnClickListener(clickListener);

        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.album_grid_padding_left);
        int paddingRight = getResources().getDimensionPixelSize(R.dimen.album_grid_padding_right);
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.album_grid_padding_top);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.album_grid_padding_bottom);
        int verticalSpace = getResources().getDimensionPixelSize(R.dimen.album_grid_vertical_space);   //Item在垂直方向上的间距，与行有关
        int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.album_grid_horizontal_space); //Item在水平方向上的间距，与列有关
        // The column count must stay 3, because GridSpacingItemDecoration throws for any other
        // value.
        int gridCols = 3;
        int displayWidth = DisplayUtil.getDisplayWidth(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, gridCols));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(paddingLeft, paddingRight, paddingTop, paddingBottom, verticalSpace, horizontalSpace, gridCols, displayWidth));
        //取消item的更改动画
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter = new AlbumAdapter(this, finishView, maxCount, canEmptyChoice);
        // Lets the adapter defer real image loads until scrolling stops; see setViewOnScrollStop.
        recyclerView.addOnScrollListener(adapter.getOnScrollListener());

        //转换已选路径，用于填充adapter
        List<AlbumImage> selectedImages = new ArrayList<>();
        for (String path : selectedPaths2) {
            selectedImages.add(new AlbumImage(path));
        }
        // A null image list becomes an empty list in setData, so only the preselection is filled
        // until the loader calls showFolder.
        adapter.setData(null, selectedImages);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected String getStatisticTag() {
        return "AlbumActivity";
    }

    /**
     * Gives every column the same item width by splitting the screen into equal cells and
     * shrinking each cell through per-column left and right offsets.
     */
    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int paddingLeft;
        private int paddingRight;
        private int paddingTop;
        private int paddingBottom;
        private int verticalSpace;
        private int horizontalSpace;
        private int spanCount;
        private int[] leftOffset;
        private int[] rightOffset;

        /**
         * @param spanCount 网格列数
         * @param screenWidth 屏幕宽度
         */
        public GridSpacingItemDecoration(int paddingLeft, int paddingRight, int paddingTop,
                                         int paddingBottom, int verticalSpace, int horizontalSpace,
                                         int spanCount, int screenWidth) {
            // Offsets are filled for exactly indices 0, 1 and 2 below, so any other column count
            // is rejected.
            if(spanCount != 3) {
                throw new RuntimeException("colnumCount must = 3");
            }
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
            this.verticalSpace = verticalSpace;
            this.horizontalSpace = horizontalSpace;
            this.spanCount = spanCount;
            leftOffset = new int[spanCount];
            rightOffset = new int[spanCount];
            // Example: screenWidth 1080, both paddings 30 and horizontalSpace 15 give itemSize
            // (1080 - 30 - 30 - 30) / 3 = 330 and singleWidth 360. Column 0 then gets left 30 and
            // right 0, and column 2 gets left 0 and right 30.
            int itemSize = (screenWidth - horizontalSpace * (spanCount - 1) - paddingLeft - paddingRight) / spanCount;
            int singleWidth = screenWidth / spanCount;

            leftOffset[0] = paddingLeft;
            rightOffset[0] = singleWidth - leftOffset[0] - itemSize;

            rightOffset[2] = paddingRight;
            leftOffset[2] = singleWidth - rightOffset[2] - itemSize;

            // The middle column splits the leftover evenly, 15 on each side in the example. That
            // makes each gap between neighbours 0 + 15 = 15, equal to horizontalSpace, and every
            // column's offsets sum to 30.
            int auto = (singleWidth - itemSize) / 2;
            rightOffset[1] = auto;
            leftOffset[1] = auto;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Views that are being removed have no adapter position, so no offsets are set for
            // them.
            if(position == RecyclerView.NO_POSITION) {
                return;
            }
            int column = position % spanCount;

            outRect.left = leftOffset[column];
            outRect.right = rightOffset[column];

            // The first row gets paddingTop; every later row gets verticalSpace as the gap above
            // it.
            if(position < spanCount) {
                outRect.top = paddingTop;
            } else {
                outRect.top = verticalSpace;
            }

            // The last row index is ceil(itemCount / spanCount) - 1. For example, 7 items give 2,
            // so only position 6 gets paddingBottom, and 6 items give 1, covering positions 3 to
            // 5.
            int itemCount = parent.getAdapter().getItemCount();
            int row = itemCount / spanCount;
            if(itemCount % spanCount != 0) {
                row++;
            }
            row--;

            int thisRow = position / spanCount;
            if(thisRow == row) {
                outRect.bottom = paddingBottom;
            } else {
                outRect.bottom = 0;
            }
        }
    }

    /**
     * 保存已选图片路径
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the selection is saved; the folders are rebuilt by the loader that onCreate starts
        // again after recreation.
        super.onSaveInstanceState(outState);
        ArrayList<String> selectedPaths = new ArrayList<>();
        for(AlbumImage image : adapter.getSelectedList()) {
            selectedPaths.add(image.getPath());
        }
        outState.putStringArrayList(KEY_SELECTED_PATHS, selectedPaths);
    }

    @Override
    protected void onDestroy() {
        // Covers an activity that ends before the load has delivered; onLoadFinished destroys the
        // same loader otherwise.
        LoaderManager.getInstance(this).destroyLoader(0);
        super.onDestroy();
    }

}
