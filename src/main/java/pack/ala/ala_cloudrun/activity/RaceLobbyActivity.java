/*
 * Lists the race or training rooms for the current sport mode and refreshes them from the server
 * every 10 seconds while the screen is visible. onResume creates the adapter over the shared
 * raceList, opens the polling gate and posts getRaceData. That runnable fetches the list and then
 * reschedules itself, until onStop closes the gate and removes it. Each response rewrites map
 * names, refills raceList in place, pads it to seven rows and notifies the adapter. When an OK
 * result comes back from ScanBleActivity, the adapter's selected room is opened in
 * GroupRunActivity, and the lobby then closes.
 */
package pack.ala.ala_cloudrun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.race_activity.GroupRunActivity;
import pack.ala.ala_cloudrun.adapter.RaceListAdapter;
import pack.ala.ala_cloudrun.api.ApiConstants;
import pack.ala.ala_cloudrun.api.ApiService;
import pack.ala.ala_cloudrun.api.ResponseModel;
import pack.ala.ala_cloudrun.api.race_data_2000.raceList_2002.RaceList;
import pack.ala.ala_cloudrun.api.race_data_2000.raceList_2002.RaceListInfo;
import pack.ala.ala_cloudrun.api.race_data_2000.raceList_2002.RaceListRequest;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.callback.ApiCallback;
import pack.ala.ala_cloudrun.util.MapNameFormatter;
import pack.ala.ala_cloudrun.widget.dialog.MessageDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RaceLobbyActivity extends RunActivityManager {

  @BindView(R.id.text_making_race)
  TextView mTextMakingRace;
  @BindView(R.id.text_title_race)
  TextView TextTitleRace;
  @BindView(R.id.recycler_race_room)
  RecyclerView mRecyclerRaceRoom;
  @BindView(R.id.image_backing)
  ImageView mImageBacking;
  @BindView(R.id.text_no_room_message)
  TextView TextNoRoomMessage;
  /**
   * The adapter receives this same list instance in onResume. It is only ever cleared and
   * refilled, never reassigned, which is why notifyDataSetChanged is enough to show new data.
   */
  private ArrayList<RaceList> raceList = new ArrayList<RaceList>();
  private RaceListAdapter adapter;
  private Handler handler = new Handler();
  /**
   * Set true in onResume and false in onStop. A fetch that starts while this is false does
   * nothing.
   */
  private boolean isViewAvailable;
  private Runnable getRaceData = new Runnable() {
    @Override
    public void run() {

      getRaceList();
      // Schedules the next poll 10000 ms after this one starts, whether or not the previous
      // response has arrived yet.
      handler.postDelayed(this, 10000);
    }
  };

  private void getRaceList() {

    // Covers a run that was already dispatched when onStop removed the callbacks.
    if (!isViewAvailable) {
      return;
    }

    getApiService(ApiConstants.API_GET_RACING_DATA, new ApiCallback() {
      @Override
      public void onPermissionGranted(ApiService service){
        RaceListRequest body = new RaceListRequest();
        // Asks for page "0" with up to 1000 entries, so all rooms come back in one response.
        body.setTrainingType("0");
        body.setPage("0");
        body.setPageCounts("1000");
        body.setSportMode(sportStatus);
        service.getRaceList(getRequest(body.getPostData())).enqueue(new Callback<ResponseModel<RaceListInfo>>() {
          @Override
          public void onResponse(
              Call<ResponseModel<RaceListInfo>> call, Response<ResponseModel<RaceListInfo>> response) {
            // The first response to arrive closes the progress dialog opened in onCreate.
            if (processDialog != null && processDialog.isShowing()) {
              processDialog.dismiss();
            }

            // If the body is null, the first getter below throws inside the try. The error is
            // logged, and the list keeps its previous rows.
            ResponseModel<RaceListInfo> resp = response.body();

            try {
              AppLogger.debug("resultCode:" + resp.getResultCode() + " ,apiCode:" + resp.getApiCode() + " ,resultMessage:" + resp.getResultMessage());
              RaceListInfo listData = resp.getInfo();
              if (ApiConstants.REQUEST_CODE_SUCCESS.equals(resp.getResultCode())) {
                AppLogger.info("RtnMsg:" + listData.getRtnMsg());
                AppLogger.info("totalCounts:" + listData.getTotalCount());
                // Clearing removes the blank padding rows left by the previous cycle before the
                // new rooms are added.
                raceList.clear();

                //地圖名稱轉換!!!!!!!!
                for (int i = 0; i < listData.getRaceList().size(); i++) {
                  // Rewrites each room's map name in place before the rooms are copied into
                  // raceList.
                  listData.getRaceList().get(i).setRaceMap(MapNameFormatter.format(listData.getRaceList().get(i).getRaceMap()));
                }

                raceList.addAll(listData.getRaceList());
              } else {
                // A non-success result code leaves raceList unchanged, so the rows from the
                // previous poll stay on screen.
                RaceLobbyActivity.this.showErrorMessage(resp.getMsgCode());
                AppLogger.warn("resultCode:" + resp.getResultCode() + " ,apiCode:" + resp.getApiCode() + " ,resultMessage:" + resp.getResultMessage());
              }
            } catch (Exception ex) {
              AppLogger.error("info:error");
              ex.printStackTrace();
            }

            // Runs after a success, an error code or an exception, so padding and refresh happen
            // in every case.
            initRecyclerView();
          }

          @Override
          public void onFailure(Call<ResponseModel<RaceListInfo>> call, Throwable t) {
            AppLogger.error("getRaceListFailure:" + t.getMessage());
            // On a network failure the list is emptied, so the screen shows the no-room message
            // above seven blank rows.
            raceList.clear();
            initRecyclerView();
            if (processDialog != null && processDialog.isShowing()) {
              processDialog.dismiss();
            }
          }
        });//end of enqueue

      }//end of onPermissionGranted

      @Override
      public void onFailure(){
        // Fails the same way as a network error when the service cannot be obtained.
        raceList.clear();
        initRecyclerView();
        dismissProcessDialog();
      }//end of onFailure

    });
  }

  public static Intent getStartIntent(Context context, String sport) {
    return new Intent(context, RaceLobbyActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra(
        SPORT_MODE_STATUS, sport);
  }

  private void initRecyclerView() {
    // Visibility is decided before padding, so it reflects only the real rooms. With 3 rooms the
    // message hides and 4 blanks are added, making 7 rows. With 0 rooms the message shows over 7
    // blanks.
    if (raceList.size() <= 0) {
      TextNoRoomMessage.setVisibility(View.VISIBLE);
    }else{
      TextNoRoomMessage.setVisibility(View.GONE);
    }
    // pad the list with empty rows so at least 7 are shown
    if (raceList.size() < 7) {
      for (int i = raceList.size(); i < 7; i++) {
        RaceList list = new RaceList();
        raceList.add(list);
      }
    }
    // The adapter is created in onResume before the first poll is posted, so it is non-null here.
    adapter.notifyDataSetChanged();
  }

  private void initText() {
    // Any other mode leaves both texts as the layout defines them.
    if (sportStatus.equals(SPORT_MODE_RACE)){
      TextTitleRace.setText(getResources().getString(R.string.race));
      mTextMakingRace.setText(getResources().getString(R.string.making_race));
    } else if (sportStatus.equals(SPORT_MODE_TRAINING)) {
      TextTitleRace.setText(getResources().getString(R.string.training));
      mTextMakingRace.setText(getResources().getString(R.string.making_training));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == ScanBleActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      // status 4: the treadmill's belt runs
      if (ApplicationManager.getConfig().getTreadmillState() == 4) {
        new MessageDialog((Activity)mContext)
            .setTitle(R.string.error)
            .setMessage(R.string.error_stop_treadmill)
            .show();
      }else {
        RaceList race = adapter.getSelectedItem();
        // With no room selected the lobby just stays open.
        if (race == null) return;

        // Status "2" (a room open to racers) joins as a racer; "1" (a race under way) and any
        // other status only watch.
        boolean isObserver = true;
        // Reading the status of a padding row, which is a blank RaceList, depends on what its
        // getter returns.
        if (race.getRaceStatus().equals("1")) {
          isObserver = true;
        } else if (race.getRaceStatus().equals("2")) {
          isObserver = false;
        }

        Intent intent = GroupRunActivity.getStartIntent(RaceLobbyActivity.this, race, sportStatus, isObserver);
        // A null intent means GroupRunActivity refused the room, so the lobby stays open.
        if (intent == null){
          return;
        }

        startActivity(intent);
        // Closing the lobby means leaving the race does not return here.
        finish();

      }

    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_race_lobby);
    ButterKnife.bind(this);
    initText();

    processDialog = ApplicationManager.showProcessDialog(this);
    // The dialog stays up until the first fetch response, or a failure, dismisses it.
    if (!processDialog.isShowing()) {
      processDialog.show();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // onResume runs again each time the screen returns, so the adapter and layout manager are
    // created only once.
    if (adapter == null){
      adapter = new RaceListAdapter(raceList, this, sportStatus);
      mRecyclerRaceRoom.setAdapter(adapter);
      mRecyclerRaceRoom.setLayoutManager(new LinearLayoutManager(this));
    }
    isViewAvailable = true;
    // Repeats the visibility and padding logic from initRecyclerView without a notify. On the
    // first resume the adapter has only just been attached.
    if (raceList.size() <= 0) {
      TextNoRoomMessage.setVisibility(View.VISIBLE);
    }else{
      TextNoRoomMessage.setVisibility(View.GONE);
    }
    if (raceList.size() < 7) {
      for (int i = raceList.size(); i < 7; i++) {
        RaceList list = new RaceList();
        raceList.add(list);
      }
    }
    // A zero delay runs the first fetch on the next turn of the main loop, after onResume has
    // returned.
    handler.postDelayed(getRaceData, 0);
  }

  @Override
  protected void onStop() {
    super.onStop();
    isViewAvailable = false;
    // Only removes pending runs. A request already in flight still completes and updates the list.
    handler.removeCallbacks(getRaceData);
  }

  @OnClick({ R.id.text_making_race, R.id.image_backing })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.text_making_race:
        startActivity(MakingRaceRoomActivity.getStartIntent(this, sportStatus));
        break;
      case R.id.image_backing:
        // Shows the pressed back icon just before the activity closes.
        mImageBacking.setImageResource(R.mipmap.ic_back_click);
        finish();
        break;
    }
  }
}
