/*
 * Shows a growing list of text messages, one TextView row each, with new ones appended through
 * addMessage. The list passed in is used directly, so the adapter and its owner share it.
 */
package pack.ala.ala_cloudrun.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pack.ala.ala_cloudrun.R;

/**
 * The race's message list: the server's messages (rtnMsg) in the order they came, newest last.
 */
public class GroupRunMessageAdapter extends RecyclerView.Adapter<GroupRunMessageAdapter.ViewHolder> {
    private final ArrayList<String> messages;

    public GroupRunMessageAdapter(ArrayList<String> messages) {
        this.messages = messages;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textMessage;

        ViewHolder(TextView itemView) {
            super(itemView);
            textMessage = itemView;
        }
    }

    /**
     * Adds a message at the end; an empty one is left out.
     */
    public void addMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        messages.add(message);
        // Reports only the new last row, so the list animates the addition instead of rebinding
        // every row; for example, after three messages the fourth is inserted at position 3.
        notifyItemInserted(messages.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Casts the inflated root to TextView, so item_group_run_message must have a TextView as
        // its root or this throws ClassCastException.
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_run_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textMessage.setText(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
