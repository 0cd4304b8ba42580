/*
 * Lists the folders AlbumActivity built and returns the one the user picks. The folders and the
 * current folder arrive as parcelled intent extras from startForResult and are shown through
 * AlbumFolderAdapter. setResultOKAndFinish sends the chosen folder back under KEY_CURRENT_FOLDER.
 * Leaving through the title-bar button finishes with no result, which AlbumActivity treats as
 * cancelling the whole picker.
 */
package com.syvatro.live.control.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.control.imageselector.entity.AlbumFolder;

import java.util.ArrayList;

public class AlbumFolderActivity extends BaseActivity {

    /**
     * The same key carries the incoming current folder and the returned choice.
     */
    public static final String KEY_CURRENT_FOLDER = "current_folder";
    private TextView titleView;
    private RecyclerView recyclerView;
    private AlbumFolderAdapter adapter;
    private View nextView;

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_folder);

        ArrayList<AlbumFolder> folders = getIntent().getParcelableArrayListExtra("folders");
        AlbumFolder currentFolder = getIntent().getParcelableExtra(KEY_CURRENT_FOLDER);

        initViews();
        adapter = new AlbumFolderAdapter(this, folders, currentFolder);
        recyclerView.addOnScrollListener(adapter.getOnScrollListener());
        recyclerView.setAdapter(adapter);
    }

    private void initViews(){
        nextView = findViewById(R.id.title_next_text);
        titleView = findViewById(R.id.title_title_text);
        recyclerView = findViewById(R.id.recyclerview);

        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller receives RESULT_CANCELED.
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //取消item的更改动画
        recyclerView.getItemAnimator().setChangeDuration(0);
    }

    public void setResultOKAndFinish(AlbumFolder folder){
        Intent result = new Intent();
        result.putExtra(KEY_CURRENT_FOLDER, folder);
        setResult(RESULT_OK, result);
        finish();
        // Called right after finish so this exit uses its own slide animation pair.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected String getStatisticTag() {
        return "AlbumFolderActivity";
    }

    /**
     * Request code 1005 is the one AlbumActivity.onActivityResult checks for a folder choice.
     */
    public static void startForResult(Activity activity, ArrayList<AlbumFolder> folders, AlbumFolder currentFolder) {
        Intent intent = new Intent(activity, AlbumFolderActivity.class);
        intent.putParcelableArrayListExtra("folders", folders);
        intent.putExtra(AlbumFolderActivity.KEY_CURRENT_FOLDER, currentFolder);
        activity.startActivityForResult(intent, 1005);
    }

}
