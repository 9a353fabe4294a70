/*
 * Confirms with the user whether to unbind the BLE device. Yes clears the stored BLE settings,
 * calls the session's unbindDevice with a new BleDevice and closes the screen. No only closes it.
 */
package pack.ala.ala_cloudrun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.ala_ble.BleDevice;
import pack.ala.ala_cloudrun.application.ApplicationManager;

public class ReleaseBleActivity extends BaseActivity {
  @BindView(R.id.text_release_message)
  TextView mTextReleaseMessage;
  @BindView(R.id.button_yes)
  Button mButtonYes;
  @BindView(R.id.button_no)
  Button mButtonNo;

  public static Intent getStartIntent(Context context) {
    return new Intent(context, ReleaseBleActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_release_ble);
    ButterKnife.bind(this);
    // The confirmation text is set in code rather than taken from the layout.
    mTextReleaseMessage.setText(R.string.sure_to_unbind);
  }

  @OnClick({ R.id.button_yes, R.id.button_no })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.button_yes:
        ApplicationManager.getConfig().clearBleData();
        ApplicationManager.getSession().unbindDevice(new BleDevice());
        finish();
        break;
      case R.id.button_no:
        finish();

        break;
    }
  }
}
