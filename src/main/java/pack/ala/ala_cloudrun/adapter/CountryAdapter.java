/*
 * Binds a list of Country values to item_country rows and reports a tapped row's country to a
 * SelectCountryActivity listener. The list is kept by reference, not copied, so its owner must
 * notify the adapter after changing it.
 */
package pack.ala.ala_cloudrun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pack.ala.ala_cloudrun.R;
import pack.ala.ala_cloudrun.activity.SelectCountryActivity;
import pack.ala.ala_cloudrun.model.Country;

/**
 * Lists the countries, each with its name and dial number; a tap hands the country to the listener.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    private final List<Country> countryList;
    private final SelectCountryActivity.SelectCountryListener listener;

    public CountryAdapter(List<Country> countryList, SelectCountryActivity.SelectCountryListener listener) {
        this.countryList = countryList;
        this.listener = listener;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        final CountryViewHolder holder = new CountryViewHolder(view);
        // The click listener is set once per holder, not per bind, and it reads the position at
        // tap time, so a recycled row reports the country it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION comes back while a row is being removed or before layout has run;
                // such taps are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.select(countryList.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        Country country = countryList.get(position);
        holder.textCountryName.setText(country.getCountryName());
        // The dial number gets a leading plus, so a number n shows as +n.
        holder.textCountryNumber.setText("+" + country.getCountryNumber());
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }

    /**
     * Finds the two text views once per holder, so binding does no view searches.
     */
    static class CountryViewHolder extends RecyclerView.ViewHolder {
        final TextView textCountryName;
        final TextView textCountryNumber;

        CountryViewHolder(View itemView) {
            super(itemView);
            textCountryName = itemView.findViewById(R.id.text_country_name);
            textCountryNumber = itemView.findViewById(R.id.text_country_number);
        }
    }
}
