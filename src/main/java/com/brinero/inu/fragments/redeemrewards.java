/*
 * Lists redeem options fetched with Volley as a JSON array from a fixed address into a vertical
 * RecyclerView. Each element's eight string fields are copied in order into a Redeemcontent, and
 * the adapter is reset over the growing list. The queue is created with the view in onCreateView
 * and torn down in onDestroyView, so a reply that arrives after the view is gone is not delivered.
 */
package com.brinero.inu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.brinero.inu.Adapters.RedeemAdapter;
import com.brinero.inu.Models.Redeemcontent;
import com.brinero.inu.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class redeemrewards extends Fragment {

    View view;
    RecyclerView recyclerView;
    ArrayList<Redeemcontent> list;
    /**
     * Kept as a field rather than a local so that onDestroyView can cancel and stop the same
     * queue.
     */
    RequestQueue requestQueue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_redeemrewards, container, false);
        list = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclerrewards);

        requestQueue = Volley.newRequestQueue(getContext());
        // The address is fixed here rather than built from a native base, and the GET has no body.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://api.example/rewards/redeemoption.json", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                    // An element missing any of the eight keys throws JSONException from
                    // getString, so only that element is skipped. Android's org.json coerces
                    // numeric values to their text.
                    for (int i = 0; i < response.length(); i++){
                        try {
                            JSONObject jsonObject = response.getJSONObject(i);
                            String ID = jsonObject.getString("ID");
                            String Image = jsonObject.getString("Image");
                            String Title = jsonObject.getString("Title");
                            String Subtitle = jsonObject.getString("Subtitle");
                            String RedeemAmount = jsonObject.getString("RedeemAmount");
                            String RequiredAmount = jsonObject.getString("RequiredAmount");
                            String MsgtoUser = jsonObject.getString("MsgtoUser");
                            String Control = jsonObject.getString("Control");
                            // The arguments follow the Redeemcontent constructor's order, with
                            // RedeemAmount before RequiredAmount. Swapping them would exchange the
                            // two amounts silently.
                            list.add(new Redeemcontent(ID,Image,Title,Subtitle,RedeemAmount,RequiredAmount,MsgtoUser,Control));
                            // The adapter and layout manager are replaced after each element. With
                            // four valid elements, the list ends with one adapter over all four.
                            RedeemAdapter adapter = new RedeemAdapter(getContext(),list);
                            LinearLayoutManager manager = new LinearLayoutManager(getContext());
                            manager.setOrientation(RecyclerView.VERTICAL);
                            recyclerView.setLayoutManager(manager);
                            recyclerView.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

            }
        }, new Response.ErrorListener() {
            // A failure leaves the list empty and says so.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(view.getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The framework teardown runs first, and then the queue and adapter are released.
        super.onDestroyView();
        // Drops a reply still on its way and the queue's threads, and the adapter's balance listener.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
        recyclerView.setAdapter(null);
    }
}
