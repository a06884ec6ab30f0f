/*
 * Shows the second tab of point history for the user stored in the "data" preferences.
 * onCreateView inflates fragment_tab2, looks up the list and empty-state views, reads "norm" and
 * queues getPointHistory for it. The request carries a TabTwoCallback, which later fills this
 * fragment's adapter and switches between the list and the empty view. The public fields are
 * assigned before the request is queued because that callback reads them directly.
 */
package app.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.apprssg.R;

import app.adapter.HistoryPoin2Adapter;
import app.net.api.ApiClient;
import app.net.api.ApiService;

public class TabTwoFragment extends Fragment {
    public RecyclerView recyclerView;
    public HistoryPoin2Adapter adapter;
    public View view;
    public SharedPreferences preferences;
    /**
     * Key used for the history request, read fresh on every onCreateView.
     */
    public String norm;
    public RelativeLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tab2, container, false);

        //Findviewbyid
        recyclerView = view.findViewById(R.id.rv_riwayatpoin2);
        emptyView = view.findViewById(R.id.empty_point);
        //sharedpreference
        preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        preferences.edit();
        // The empty-string default is sent as is when nothing is stored under "norm".
        norm = preferences.getString("norm", "");

        // The response is handled on TabTwoCallback's thread of control later. This method returns
        // the view without waiting for it.
        ApiClient.createService(ApiService.class).getPointHistory(norm).enqueue(new TabTwoCallback(this));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
