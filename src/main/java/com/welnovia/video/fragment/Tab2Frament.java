/*
 * Shows the device's videos in a two-column grid, loaded page by page, and lets the user play one
 * video or pick up to nine for compression. pageIndex drives the paging: page 0 replaces the list,
 * later pages append to it, and a SaveEevent on the event bus resets it to 0 and reloads. Item
 * taps and the qib4 button each store a mode and show an interstitial ad. The runnable posted in
 * initData then acts on that mode, and picker results with request code 0 go to the compress
 * screen.
 */
package com.welnovia.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.welnovia.video.R;
import com.welnovia.video.activty.SimplePlayer;
import com.welnovia.video.activty.function.CompressActivity;
import com.welnovia.video.ad.AdFragment;
import com.welnovia.video.adapter.SpAdapter;
import com.welnovia.video.entity.SaveEevent;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.data.MediaPickerResult;
import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.model.MediaPickerParameter;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;
import com.quexin.pickmedialib.utils.MediaUtils;
import com.quexin.pickmedialib.utils.permission.PermissionUtils;

import e.c.a.j0;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class Tab2Frament extends AdFragment {

    // Views already looked up by id, cleared when the view is destroyed
    private HashMap<Integer, View> viewCache;

    /**
     * Zero-based page passed to MediaUtils.loadVideos; the load-more listener increments it and
     * update resets it.
     */
    private int pageIndex;

    private SpAdapter adapter = new SpAdapter();

    /**
     * -1 means none, 0 means compress through the picker, and 1 means play the item at
     * selectedIndex; the runnable in initData reads it.
     */
    private int mode = -1;

    private int selectedIndex = -1;

    private ActivityResultLauncher<MediaPickerParameter> pickLauncher;

    /**
     * True when either permission name passes the check, so one of the two is enough to load
     * videos.
     */
    private boolean hasStoragePermission() {
        return j0.f(this.mActivity, "android.permission.MANAGE_EXTERNAL_STORAGE") || j0.f(this.mActivity, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void loadVideos() {
        ((QMUIEmptyView) getViewById(R.id.empty)).hide();
        // Results arrive through the callback, and posting to the frame makes showVideos run on
        // the UI thread.
        MediaUtils.loadVideos(this.mContext, this.pageIndex, new Function1<ArrayList<MediaModel>, Unit>() {
            @Override
            public Unit invoke(final ArrayList<MediaModel> items) {
                FrameLayout frame = (FrameLayout) Tab2Frament.this.getViewById(R.id.frame);
                // The view may be gone by the time the videos arrive; then nothing shows them.
                if (frame == null) {
                    return Unit.INSTANCE;
                }
                Runnable action = new Runnable() {
                    @Override
                    public final void run() {
                        Tab2Frament.this.showVideos(items);
                    }
                };
                frame.post(action);
                return Unit.INSTANCE;
            }
        });
    }

    private void showVideos(ArrayList<MediaModel> items) {
        // There are four cases: page 0 with items replaces the list, a later page with items
        // appends, an empty page 0 shows the no-videos message, and an empty later page ends
        // loading more. For example, if page 2 returns nothing, loadMoreEnd is called.
        if (items.size() > 0) {
            if (pageIndex == 0) {
                ((QMUIEmptyView) getViewById(R.id.empty)).hide();
                adapter.setList(items);
                // The adapter's own empty layout is set only after a non-empty first page has
                // arrived.
                adapter.setEmptyView(R.layout.empyt_file);

                adapter.setUseEmpty(true);
            } else {
                adapter.addData(items);
                // Called after each appended page so the load-more module can trigger the next
                // one.
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else if (pageIndex == 0) {
            ((QMUIEmptyView) getViewById(R.id.empty)).show(false, "暂无视频文件", null, null, null);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }

        Log.d("TAG", "loadOver: " + adapter.getData().size());
        Log.d("TAG", "mPageIndex: " + this.pageIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initKotlinWidget() {
        showBannerAd((FrameLayout) getViewById(R.id.frame));
        ((QMUITopBarLayout) getViewById(R.id.topBar)).setTitle("更多");
        RecyclerView recyclerView = (RecyclerView) getViewById(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this.mActivity, 2));
        recyclerView.setAdapter(this.adapter);
        this.adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Auto load-more is on with a preload number of 1, so onLoadMore fires near the end of the
        // list.
        this.adapter.getLoadMoreModule().setPreLoadNumber(1);
        // A tap only records mode 1 and the position; the player is launched later by the runnable
        // in initData.
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Tab2Frament.this.setMode(1);
                Tab2Frament.this.setSelectedIndex(position);
                Tab2Frament.this.showInterstitialAd();
            }
        });
        ((QMUIAlphaImageButton) getViewById(R.id.qib4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Tab2Frament.this.setMode(0);
                Tab2Frament.this.showInterstitialAd();
            }
        });
        // Without permission, the empty view offers a button that requests it and loads page 0
        // once it is granted; a denial falls back to the listener's default handling.
        if (this.hasStoragePermission()) {
            this.loadVideos();
        } else {
            ((QMUIEmptyView) getViewById(R.id.empty)).show(false, "", "未授予权限，无法获取本地视频", "去授权", new View.OnClickListener() {
                @Override
                public final void onClick(View button) {
                    PermissionUtils.requestPermission(Tab2Frament.this.mActivity, "需要存储权限，用于图片，视频，文件的获取和保存，实现功能", new PermissionUtils.OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            Tab2Frament.this.loadVideos();
                        }

                        @Override
                        public void onDenied() {
                            PermissionUtils.OnPermissionListener.DefaultImpls.onDenied(this);
                        }
                    }, "android.permission.WRITE_EXTERNAL_STORAGE");
                }
            });
        }

        this.adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                // Incremented before loadVideos because loadVideos reads pageIndex; for example,
                // going from 0 to 1 requests the second page.
                Tab2Frament.this.pageIndex++;
                Tab2Frament.this.loadVideos();
            }
        });
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) this.getViewById(R.id.topBar)).post(new Runnable() {
            @Override
            public final void run() {
                // Mode -1 matches no case, so nothing happens if no button or item was used.
                switch (Tab2Frament.this.getMode()) {
                    case 0:
                        ActivityResultLauncher<MediaPickerParameter> launcher = Tab2Frament.this.pickLauncher;
                        if (launcher != null) {
                            MediaPickerParameter parameter = new MediaPickerParameter();
                            parameter.video();
                            // Allows up to nine videos and uses request code 0, the only code the
                            // result callback handles.
                            parameter.max(9);
                            parameter.requestCode(Tab2Frament.this.getMode());
                            launcher.launch(parameter);
                        }
                        break;
                    case 1:
                        // Reads the name and path of the adapter item at selectedIndex, so the
                        // list must still hold the tapped item at that position when this runs.
                        SimplePlayer.launch(Tab2Frament.this.mActivity, Tab2Frament.this.getAdapter().getItem(Tab2Frament.this.getSelectedIndex()).getName(), Tab2Frament.this.getAdapter().getItem(Tab2Frament.this.getSelectedIndex()).getPath());
                }

            }
        });
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Looks each id up once in the root view and caches it; it returns null when there is no view,
     * which is how loadVideos' callback drops late results.
     */
    public View getViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = viewCache.get(id);
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            }

            view = view.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach so the launcher exists before the fragment is started, as the
        // Activity Result API requires.
        this.pickLauncher = this.registerForActivityResult(new MediaPickerContract(), new ActivityResultCallback<MediaPickerResult>() {
            @Override
            public final void onActivityResult(MediaPickerResult result) {
                // Cancelled picks and other request codes are ignored; the whole picked list goes
                // to the compress screen.
                if (result.isPicked() && result.getRequestCode() == 0) {
                    CompressActivity.Companion.start(Tab2Frament.this.mActivity, result.getMediaList());
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so update receives events for the fragment's
        // whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Runs on the main thread and reloads from the first page, so a saved video shows first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void update(SaveEevent event) {
        // With pageIndex at 0, showVideos replaces the adapter data instead of appending to it.
        this.pageIndex = 0;
        this.loadVideos();
    }

    public final SpAdapter getAdapter() {
        return this.adapter;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }
}
