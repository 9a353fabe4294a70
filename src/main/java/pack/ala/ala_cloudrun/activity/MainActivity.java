/*
 * Main menu screen. onCreate builds three mode cards into a horizontal RecyclerView. onResume
 * refreshes the user's name, avatar, level, experience bar, notice marquee, advertisement and
 * version label from the session held by ApplicationManager. Level and progress are worked out on
 * an io thread and applied back on the main thread. The setting icon switches to its pressed image
 * on click and is reset on each resume, and the ModeAdapter made in onCreate is released in
 * onStop.
 */
package pack.ala.ala_cloudrun.activity;

import io.reactivex.ObservableEmitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.race_activity.SettingActivity;
import pack.ala.ala_cloudrun.application.ApplicationManager;
import pack.ala.ala_cloudrun.application.experience.ExperienceInfo;
import pack.ala.ala_cloudrun.application.data.zip.MapZipExtractor;
import pack.ala.ala_cloudrun.application.AppLogger;
import pack.ala.ala_cloudrun.application.AppInfo;
import pack.ala.ala_cloudrun.application.callback.PermissionCallback;
import pack.ala.ala_cloudrun.adapter.ModeAdapter;
import pack.ala.ala_cloudrun.model.ModeItem;
import pack.ala.ala_cloudrun.model.UserInfo;
import pack.ala.ala_cloudrun.widget.CircleImageView;
import pack.ala.ala_cloudrun.widget.MarqueeTextView;
import pack.ala.ala_cloudrun.widget.SimpleProgressbar;
import pack.ala.ala_cloudrun.widget.RecyclerCenterScaler;

public class MainActivity extends BaseActivity {
    @BindView(R.id.image_advertisement)
    ImageView mImgAdvertisement;
    @BindView(R.id.text_experience_bar)
    SimpleProgressbar mProgressBar;
    @BindView(R.id.MarqueeText)
    MarqueeTextView mMarqueeText;
    @BindView(R.id.recycler_select_mode)
    RecyclerView mRecyclerSelectMode;
    @BindView(R.id.text_mask)
    TextView mTextMask;
    @BindView(R.id.image_setting)
    ImageView mImageSetting;
    @BindView(R.id.image_avatar)
    CircleImageView imageAvatar;
    @BindView(R.id.text_version_name)
    TextView mTextVersionName;
    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.text_level)
    TextView mTextLevel;
    /**
     * Mode cards in display order. initMode fills this list and initAdapter hands it to
     * ModeAdapter, so initMode must run before initAdapter or the list is null.
     */
    private ArrayList<ModeItem> mList;
    private ModeAdapter adapter;

    /**
     * SINGLE_TOP makes Android deliver the intent to a MainActivity already at the top of the task
     * instead of stacking a second copy.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    private void initAdapter() {
        adapter = new ModeAdapter(mList, this, mRecyclerSelectMode);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerSelectMode.setLayoutManager(linearLayoutManager);
        mRecyclerSelectMode.setAdapter(adapter);
        // Starts the list well away from position 0: with the three modes from initMode this is 3
        // * 50 - 1 = 149. An empty list would give -1.
        mRecyclerSelectMode.scrollToPosition(mList.size() * 50 - 1);
        new RecyclerCenterScaler().attachToRecyclerView(mRecyclerSelectMode);
    }

    private void initMode() {
        mList = new ArrayList<>();
        ModeItem item1 = new ModeItem();
        // Each name is padded with one space on each side; types 1, 2 and 3 tag race, training and
        // customization in that order.
        item1.setName(" " + getResources().getString(R.string.race) + " ");
        item1.setDescription(getResources().getString(R.string.race_detail));
        item1.setType(1);
        mList.add(item1);
        ModeItem item2 = new ModeItem();
        item2.setName(" " + getResources().getString(R.string.training) + " ");
        item2.setDescription(getResources().getString(R.string.training_detail));
        item2.setType(2);
        mList.add(item2);
        ModeItem item3 = new ModeItem();
        item3.setName(" " + getResources().getString(R.string.customization) + " ");
        item3.setDescription(getResources().getString(R.string.customization_detail));
        item3.setType(3);
        mList.add(item3);
    }

    private void initUserInfo() {
        // Read again on every resume, so changes made to the session elsewhere show up when the
        // user comes back here.
        UserInfo userInfo = ApplicationManager.getSession().getUserInfo();
        mTextName.setText(userInfo.getName());

        // The avatar is decoded only when the Base64 string has non-whitespace content, and
        // applied only when decoding yields a bitmap; otherwise the image view keeps its current
        // image.
        if (!TextUtils.isEmpty(userInfo.getAvatar()) && !TextUtils.isEmpty(userInfo.getAvatar().trim()))
            if (base64ToBitmap(userInfo.getAvatar()) != null)
                imageAvatar.setImageBitmap(base64ToBitmap(userInfo.getAvatar()));

        // ExperienceInfo is built from the raw experience value on an io thread; the subscriber
        // runs on the main thread because it touches views.
        io.reactivex.Observable.create((ObservableEmitter<ExperienceInfo> emitter) -> emitter.onNext(new ExperienceInfo(userInfo.getExperience())))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((info) -> {
                    // The label reads "LV" followed by the level, e.g. "LV3".
                    mTextLevel.setText("LV" + info.getLevel());
                    mProgressBar.setBackgroundColor(getResources().getColor(R.color.background_experience_bar_green));
                    mProgressBar.setProgress(info.getProgress());
                });
    }


    private void isShowAdvertisement() {
        // The cutoff keeps the current time of day, since set(year, month, day) changes only the
        // date fields. The image shows while now is before the cutoff and is made INVISIBLE
        // afterwards, which keeps its layout space.
        Calendar calendar = Calendar.getInstance();
//年月日
        calendar.set(2018, 1, 10);
        Date newDate2 = calendar.getTime();
        boolean flag = (new Date().before(newDate2));

        if (flag)
            mImgAdvertisement.setVisibility(View.VISIBLE);
        else
            mImgAdvertisement.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks for a mapZip folder at the root of external storage and extracts each zip in it into
     * that same folder. It returns without work if the folder is missing or canExtract rejects the
     * listing, and an IOException from extract stops the loop and goes to the caller.
     */
    private void extractMapZips() throws IOException {
        String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        File mapDir = new File(rootDir + File.separator + "mapZip");

        String mapName = mapDir.getName();
        AppLogger.debug("path:" + rootDir);
        if (!mapDir.exists() || !mapDir.isDirectory())
            return;

        File[] mapFiles = mapDir.listFiles();
        MapZipExtractor mapZipExtractor = new MapZipExtractor();

        if (!mapZipExtractor.canExtract(mapFiles))
            return;

        for (File file : mapFiles)
            if (MapZipExtractor.isZipFile(file)) {
                mapZipExtractor.extract(file, mapDir.getAbsolutePath());
            }
    }

    private void initAvatarClick() {
        // Tapping the avatar just asks the session to refresh; the views pick up the session's
        // data on the next onResume.
        imageAvatar.setOnClickListener((view) -> {
            ApplicationManager.getSession().refreshSession();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before initAdapter uses mRecyclerSelectMode.
        ButterKnife.bind(this);
        initMode();
        initAdapter();
        initAvatarClick();
        // If the storage permission is refused, the screen closes.
        getStorePermission(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onFailure() {
                finish();
            }
        });
        // Logs whether a given store package is installed; the result is not used anywhere else
        // here.
        AppLogger.error("is install play store:" + ApplicationManager.isPackageInstalled("com.android.vending"));
    }


    @Override
    protected void onResume() {
        super.onResume();

        isShowAdvertisement();
        // Restores the normal setting icon that onViewClicked swapped to the pressed image before
        // opening settings.
        mImageSetting.setBackgroundResource(R.mipmap.ic_setting_normal);

        initUserInfo();

        // The marquee is hidden when there is no notice or the notice text is empty; resetScroll
        // restarts scrolling for the new text.
        if (ApplicationManager.getSession().getNotice().hasNotice()) {
            mMarqueeText.setText(ApplicationManager.getSession().getNotice().getText());
            mMarqueeText.resetScroll();
            if (TextUtils.isEmpty(mMarqueeText.getText()))
                mMarqueeText.setInvisible();
        } else mMarqueeText.setInvisible();

        mTextVersionName.setText("V" + AppInfo.versionName);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // adapter is created in onCreate, so it exists by the time onStop runs.
        adapter.release();
    }

    @OnClick({
            R.id.image_setting,
            R.id.text_mask,
            R.id.image_advertisement
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_setting:
                // The pressed icon stays until onResume resets it when the user returns.
                mImageSetting.setBackgroundResource(R.mipmap.ic_setting_click);
                startActivity(SettingActivity.getStartIntent(this));
                break;
            case R.id.image_advertisement:
                // Opens a fixed web page in whatever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse("https://www.accupass.com/event/1712190342293247138560");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
