/*
 * Shows the country list from CountryRepository and returns the tapped country's name, code and
 * number as result extras under COUNTRY_NAME, COUNTRY_CODE and COUNTRY_NUMBER. The adapter reports
 * the choice through SelectCountryListener. The close icon finishes without setting a result, and
 * Back does nothing.
 */
package pack.ala.ala_cloudrun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.adapter.CountryAdapter;
import pack.ala.ala_cloudrun.model.Country;
import pack.ala.ala_cloudrun.data.CountryRepository;
import pack.ala.ala_cloudrun.widget.ItemDivider;

public class SelectCountryActivity extends BaseActivity {
    /**
     * Request code for callers to pass to startActivityForResult and match in onActivityResult.
     */
    public static final int REQUEST_CODE = 10202;

    @BindView(R.id.recycler_country)
    RecyclerView recyclerCountry;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_close)
    ImageView mImgClose;

    public static Intent getStartIntent(Context context){
        return new Intent(context,SelectCountryActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        ButterKnife.bind(this);
        // A selection sets RESULT_OK and finishes at once, so a single tap ends the screen.
        CountryAdapter countryAdapter = new CountryAdapter(CountryRepository.getCountryList(), new SelectCountryListener() {
            @Override
            public void select(Country country) {
                Intent intent = new Intent();
                intent.putExtra("COUNTRY_NAME", country.getCountryName());
                intent.putExtra("COUNTRY_CODE", country.getCountryCode());
                intent.putExtra("COUNTRY_NUMBER", country.getCountryNumber());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Draws black dividers between the vertically stacked rows.
        recyclerCountry.addItemDecoration(new ItemDivider(LinearLayoutManager.VERTICAL,R.color.black));
        recyclerCountry.setLayoutManager(new LinearLayoutManager(this));
        recyclerCountry.setAdapter(countryAdapter);
    }

    @OnClick(R.id.img_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // Closing this way sets no result, so the caller receives the default cancelled
                // result.
                finish();
                break;
        }
    }

    // Back is disabled; the screen is closed with the close button
    @Override
    public void onBackPressed() {

    }

    /**
     * Callback from CountryAdapter to this activity carrying the chosen country.
     */
    public interface SelectCountryListener{
        void select(Country country);
    }
}
