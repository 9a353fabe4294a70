/*
 * Shows the signed-in user's treadmill runs fetched page by page from API 2102 and keeps only
 * plausible runs. It fetches the detail of a picked run from API 2103, shows that run's chart
 * image, and hands the selected file to the presenter for upload once a treadmill is connected and
 * idle. onResume calls onRefresh, which builds listRequest from page 0; loadNextPage reuses and
 * advances that same request, so it depends on a refresh having run first. The adapter listener,
 * scroll listener and API callbacks receive this activity or its presenter and work through its
 * public fields and methods, such as addSportList, selectItem and totalCount.
 */
package pack.ala.ala_cloudrun.activity.sport_data;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import lib.api.client.config.ApiConfig;

import com.alatech.alable.data.BleDevice;
import com.alatech.alable.manager.btm.BtmTreadmillManager;
import com.alatech.alalib.bean.file.AlaFile;
import com.alatech.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.GetSportListRequest;
import com.alatech.alalib.bean.sport_life_track_2100.api_2102_get_sport_list.SportListInfo;
import com.alatech.alalib.bean.sport_life_track_2100.api_2103_get_sport_detail.GetSportDetailRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.core.common.mvp.base.BasePresenter;
import app.core.common.mvp.sport.LoadMoreScrollListener;
import app.core.common.mvp.sport.SportDataAdapterListener;
import app.core.common.mvp.sport.SportDataPresenter;
import app.core.common.mvp.sport.SportDetailCallback;
import app.core.common.mvp.sport.SportListLoadMoreCallback;
import app.core.common.mvp.sport.SportListRefreshCallback;
import app.core.common.mvp.sport.SportListScrollListener;
import app.core.common.util.DeviceManager;
import app.core.common.util.UserManager;
import app.core.common.view.dialog.LoadingDialog;

import lib.core.common.util.NetworkHelper;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.base.BaseActivity;
import pack.ala.ala_cloudrun.adapter.SportDataAdapter;
import pack.ala.ala_cloudrun.helper.LinearLayoutManagerFix;
import pack.ala.ala_cloudrun.widget.IconView;
import pack.ala.ala_cloudrun.widget.LineButtonR;
import pack.ala.ala_cloudrun.widget.chart.ProgramChartView;
import pack.ala.ala_cloudrun.widget.chart.ProgramSportChartView;

public class SportDataActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public ImageView backButton;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public TextView titleText;
    public TextView statusText;
    public ImageView chartImage;
    public SportDataAdapter adapter;
    public LinearLayoutManagerFix layoutManager;
    public RelativeLayout chartLayout;
    public RelativeLayout overlayLayout;
    public LineButtonR sendButton;
    public IconView iconView;
    public LoadingDialog loadingDialog;
    /**
     * While true, the send button reopens loadingDialog instead of starting an upload. Every
     * selectItem call clears it.
     */
    public boolean dialogReady = false;

    public List<SportListInfo> sportList = new ArrayList<>();
    /**
     * Set by selectItem for any real position; while it is true, onRefresh only stops the spinner
     * and loadNextPage does nothing.
     */
    public boolean detailMode = false;
    public boolean refreshing = false;
    public boolean overlayVisible = false;

    /**
     * Built by onRefresh and then advanced in place by loadNextPage, so both refresh and load-more
     * send the same filters and token.
     */
    public GetSportListRequest listRequest;

    // Paging
    public int pageOffset = 0;
    /**
     * Compared with pageOffset to decide whether another page exists; nothing in this class
     * assigns it.
     */
    public int totalCount = 0;
    /**
     * Index into sportList of the last detail request; selectItem(-1) leaves it unchanged, so the
     * scroll keeps the old position.
     */
    public int selectedIndex = 0;

    public ProgramChartView chartView;
    public ProgramSportChartView sportChartView;
    /**
     * The file that uploadFile hands to the presenter; selectItem clears it, and onRefresh reloads
     * the list only while it is null.
     */
    public AlaFile selectedFile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_data);

        backButton = findViewById(R.id.backButton);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyText = findViewById(R.id.emptyText);
        titleText = findViewById(R.id.sportTitleText);
        statusText = findViewById(R.id.statusText);
        sendButton = findViewById(R.id.filterButton);
        iconView = findViewById(R.id.iconView);
        sportChartView = findViewById(R.id.chartView);
        chartView = findViewById(R.id.programChartView);
        chartLayout = findViewById(R.id.chartLayout);
        overlayLayout = findViewById(R.id.overlayLayout);
        chartImage = findViewById(R.id.chartImage);

        // Prevent on Touch
        overlayLayout.setOnTouchListener((view, motionEvent) -> true);

        backButton.setOnClickListener(v -> onBackPressed());

        // dialogReady makes a second tap reopen the existing loadingDialog rather than start
        // another upload.
        sendButton.setOnClickListener(v -> {
            if (dialogReady) {
                loadingDialog.show();
            } else {
                uploadFile(this);
            }
        });

        iconView.setOnClickListener(view -> setOverlayVisible(true));

        refreshLayout.setOnRefreshListener(this);

        // The adapter is given sportList itself, and addSportList appends to it, so new rows
        // appear once refreshAdapter notifies.
        adapter = new SportDataAdapter(sportList);
        adapter.listener = new SportDataAdapterListener(this);

        layoutManager = new LinearLayoutManagerFix(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Load-more is driven from scrolling, which reaches loadNextPage through this listener.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public BasePresenter createPresenter() {
        return new SportDataPresenter();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh in detail mode or with a file selected does not reload; the else
        // branch only hides the spinner.
        if (!detailMode && selectedFile == null) {
            selectedFile = null;
            // The first request fetches page 0 with 20 items, so the offset already counts those
            // 20 when the first load-more runs.
            pageOffset = 20;
            listRequest = new GetSportListRequest();
            listRequest.setToken(UserManager.getInstance().getToken());
            listRequest.setPage(0);
            listRequest.setPageCounts(20);
            listRequest.setType("1");

            // Set Time
            Calendar calendar = Calendar.getInstance();
            // The end filter is today's date from the device clock, extended to the last second of
            // the day with a fixed offset suffix.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String time = formatter.format(calendar.getTime());
            listRequest.setFilterEndTime(time + "T23:59:59+08:00");
            listRequest.setFilterStartTime("2018-06-01T00:00:00+08:00");

            // Call API
            NetworkHelper.callApi(context, ApiConfig.getDefault(), 2102, listRequest, new SportListRefreshCallback((SportDataPresenter) presenter));
        } else {
            // Without this call, the spinner started by the swipe would stay visible, because no
            // request is sent.
            setRefreshing(false);
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Calls the layout only when its state differs, so repeated calls with the same value do
        // nothing.
        if (refreshing && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        } else if (!refreshing && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs are kept only if distance is above 100 and at most 43000 meters and average speed is
     * nonzero and at most 25. For example, a 50 m run or a 5000 m run at speed 0 is dropped, and
     * 5000 m at 10 is kept.
     */
    public void addSportList(List<SportListInfo> infos) {
        for (int i = 0; i < infos.size(); i++) {
            SportListInfo info = infos.get(i);
            // Filter Data
            if (info.getActivityInfoLayer().getTotalDistanceMeters() > 100d
                    && info.getActivityInfoLayer().getTotalDistanceMeters() <= 43000d
                    && info.getActivityInfoLayer().getAvgSpeed() <= 25d
                    && info.getActivityInfoLayer().getAvgSpeed() != 0d) {
                sportList.add(info);
            }
        }
        // The empty message depends on the whole list, not on this batch, so an all-filtered page
        // after earlier rows keeps it hidden.
        emptyText.setVisibility(sportList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public final void loadNextPage() {
        if (!detailMode) {
            // With totalCount 45, offsets 20 and 40 each trigger a request for pages 1 and 2, and
            // the offset then reaches 60, which stops further calls.
            if (pageOffset < totalCount) {
                // Update pageNumber
                listRequest.pageAdd();

                // Update Offset
                pageOffset += 20;

                // Call API
                NetworkHelper.callApi(context, ApiConfig.getDefault(), 2102, listRequest, new SportListLoadMoreCallback((SportDataPresenter) presenter));
            }
        }
    }

    /**
     * Position -1 sends no detail request and leaves photoUrl empty, which hides the chart. Any
     * other position must be a valid index into sportList.
     */
    public final void selectItem(int position) {
        // Reset
        String title = getString(R.string.run_sport_data);
        // The send button, sport chart, status text and icon start hidden for every selection,
        // including -1.
        sendButton.setVisibility(View.INVISIBLE);
        sportChartView.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);

        dialogReady = false;
        selectedFile = null;
        String photoUrl = "";
        // For -1, no request is sent and detailMode keeps its previous value.
        if (position != -1) {
            // Detail Mode
            detailMode = true;
            title = sportList.get(position).getFileInfo().getDispName();
            photoUrl = sportList.get(position).getFileInfo().getPhoto();
            GetSportDetailRequest detailRequest = new GetSportDetailRequest();
            detailRequest.setToken(UserManager.getInstance().getToken());
            detailRequest.setFileId(sportList.get(position).getFileInfo().getFileId());
            detailRequest.setDetailOn();
            NetworkHelper.callApi(context, ApiConfig.getDefault(), 2103, detailRequest, new SportDetailCallback((SportDataPresenter) presenter));
            // The index is stored only after the request is sent; the detail arrives later through
            // SportDetailCallback.
            selectedIndex = position;
        }

        // A photo value without an http link, including the empty string used for -1, hides the
        // chart area.
        if(photoUrl.contains("http")) {
            // Load Chart Image
            RequestOptions options = new RequestOptions();
            // A new time-based signature gives each load a distinct Glide cache key, so a changed
            // image at the same URL is fetched again instead of reused.
            options.fitCenter().skipMemoryCache(false).signature(new ObjectKey(String.valueOf(System.currentTimeMillis())));
            // Glide refuses to start a load for a destroyed activity, so the image is skipped once
            // the screen is gone, but the chart layout is still shown.
            if (!NetworkHelper.isActivityDestroyed((Activity) context)) {
                Glide.with(context).load(photoUrl).apply(options).into(chartImage);
            }
            chartLayout.setVisibility(View.VISIBLE);
        } else {
            chartLayout.setVisibility(View.GONE);
        }

        // Scrolls to the row above the selection so it stays in view. For example, index 5 scrolls
        // to 4, and index 0 stays at 0.
        recyclerView.scrollToPosition(selectedIndex > 0 ? (selectedIndex - 1) : selectedIndex);
        titleText.setText(title);
        refreshAdapter(false);
    }

    /**
     * When true, the notify is posted to the UI thread, for callers on other threads. When false,
     * the caller must already be on the UI thread.
     */
    public void refreshAdapter(boolean mainThread) {
        if (mainThread) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // Setting the adapter again makes the RecyclerView rebind every visible row, not just
            // mark the data as changed.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    // Set Visible
    public final void setOverlayVisible(Boolean visible) {
        // The send button and the overlay are always shown in opposite states.
        overlayVisible = visible;
        if (visible) {
            sendButton.setVisibility(View.INVISIBLE);
            overlayLayout.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
            overlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errorString) {
        // Also stops the refresh spinner, so a failed list request does not leave it spinning.
        showMessage(getString(R.string.error), errorString, false, null);
        setRefreshing(false);
    }

    // 上傳運動資料
    public static void uploadFile(SportDataActivity activity) {
        // Checks run in order: with no connected device, a tip dialog is shown. A treadmill whose
        // status is not 0 gets a busy warning. Only otherwise is the upload started.
        BleDevice bleDevice = DeviceManager.getInstance().bleDevice;
       if(bleDevice == null){
           activity.showTipDialog(TIP_NO_TREADMILL, new SportListScrollListener(activity));
       }else if(((BtmTreadmillManager) bleDevice.getBtmManager()).getTreadmillStatus() != 0){
            activity.showWarning(R.string.msg_device_busy_please_stop);
        }else {
            // The loading indicator is shown before the call. Only the catch below hides it here;
            // on success, hiding it is left to the presenter's flow.
            activity.showLoading(true, "");
            try {
                // 開始上傳
                ((SportDataPresenter) activity.presenter).upload(activity.selectedFile);
            } catch (Exception e) {
                e.printStackTrace();
                // A synchronous exception from upload is shown as an error dialog, which also
                // resets the refresh state.
                activity.showError(e.toString());
                activity.showLoading(false, "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the overlay first and leaves the screen only on a second press.
        if (overlayVisible) {
            setOverlayVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Every return to this screen triggers a list reload, subject to the same detail-mode and
        // selection check as a manual refresh.
        super.onResume();

        //Call API
        onRefresh();

    }
}
