/*
 * Builds the home screen: it inflates the view binding, routes every offerwall button to one click
 * handler, and loads banners for an auto-cycling image slider from a JSON array fetched with
 * Volley. The banner address is the string returned by the native Baseuurl joined with
 * "bannersource.json", so the native library has to be loaded before onCreateView runs. Clicks are
 * mapped by view ID to a provider label and passed to the hosting MainActivity's showOfferwall, so
 * the fragment expects to be attached to that activity. The slider fills later, after onCreateView
 * has already returned the view.
 */
package com.brinero.inu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.brinero.inu.Adapters.baneradapter;
import com.brinero.inu.MainActivity;
import com.brinero.inu.Models.Bannersource;
import com.brinero.inu.R;
import com.brinero.inu.databinding.FragmentHomeBinding;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView before Clicker runs, because Clicker reads the button fields
     * through it.
     */
    FragmentHomeBinding binding;
    View view;
    ArrayList<Bannersource> list;
    SliderView sliderView;
    String baseUrl;

    static {
        // The static initializer runs once, when the class is loaded. Without it, the first call
        // to Baseuurl throws UnsatisfiedLinkError.
        System.loadLibrary("keys");
    }

    // Base URL supplied by the native "keys" library
    public static native String Baseuurl();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's own inflater is used with no parent, so the root is not attached to the
        // passed container.
        binding = FragmentHomeBinding.inflate(getLayoutInflater());
        view = binding.getRoot();
        // Runs only after binding is set, since every listener is registered through it.
        Clicker();
        baseUrl = Baseuurl();
        sliderView = view.findViewById(R.id.imageSlider);
        list = new ArrayList<>();
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // No separator is inserted between the base and the file name, so the native base has to
        // end with its own "/". The body is null for this GET.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, baseUrl+"bannersource.json", null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Each element needs "image" and "link". A missing key throws JSONException, which
                // is caught per element, so only that banner is skipped and the loop continues.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        String Image = jsonObject.getString("image");
                        String link = jsonObject.getString("link");
                        list.add(new Bannersource(Image,link));
                        // The adapter is rebuilt and auto-cycling restarted after every added
                        // banner. With a three-element reply, the slider ends with one adapter
                        // over all three entries.
                        baneradapter adapter = new baneradapter(getContext(),list);
                        sliderView.setSliderAdapter(adapter);
                        sliderView.startAutoCycle();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // A failed request leaves the list and slider empty, and nothing is shown to the user.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Adding the request to the queue starts it. Volley delivers the listener callbacks on the
        // main thread, so the slider can be touched directly.
        requestQueue.add(jsonArrayRequest);
        return view;
    }

    /**
     * Registers this fragment as the listener for fourteen buttons. A new button needs both a line
     * here and a case in onClick, or its taps do nothing.
     */
    public void Clicker(){

        binding.adgateMediabtn.setOnClickListener(this);
        binding.adgatetrend.setOnClickListener(this);
        binding.bitslabbtn.setOnClickListener(this);
        binding.ayetbtn.setOnClickListener(this);
        binding.inbrainbtn.setOnClickListener(this);
        binding.Lootablybtn.setOnClickListener(this);
        binding.Offertorobtn.setOnClickListener(this);
        binding.pollfishbtn.setOnClickListener(this);
        binding.Revubtn.setOnClickListener(this);
        binding.Tapjoybtn.setOnClickListener(this);
        binding.tapresearchbtn.setOnClickListener(this);
        binding.tapresearchtrend.setOnClickListener(this);
        binding.Wannadsbtn.setOnClickListener(this);
        binding.CPXResearch.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // The trend and main buttons for two providers share a case, so both open the same
        // offerwall. An ID without a case is ignored.
        switch (v.getId()) {
            case R.id.adgatetrend:
            case R.id.adgateMediabtn:
                ((MainActivity)getActivity()).showOfferwall("Adgate-Media");
                break;
            case R.id.ayetbtn:
                ((MainActivity)getActivity()).showOfferwall("Ayet");
                break;
            case R.id.bitslabbtn:
                ((MainActivity)getActivity()).showOfferwall("Bitlabs");
                break;
            case R.id.tapresearchtrend:
            case R.id.tapresearchbtn:
                ((MainActivity)getActivity()).showOfferwall("Tapresearch");
                break;
            case R.id.inbrainbtn:
                ((MainActivity)getActivity()).showOfferwall("Inbrain");
                break;
            case R.id.Lootablybtn:
                ((MainActivity)getActivity()).showOfferwall("Lootably");
                break;
            case R.id.Offertorobtn:
                ((MainActivity)getActivity()).showOfferwall("Offertoro");
                break;
            case R.id.pollfishbtn:
                ((MainActivity)getActivity()).showOfferwall("Pollfish");
                break;
            case R.id.Revubtn:
                ((MainActivity)getActivity()).showOfferwall("Revu");
                break;
            case R.id.Tapjoybtn:
                ((MainActivity)getActivity()).showOfferwall("Tapjoy");
                break;
            case R.id.Wannadsbtn:
                ((MainActivity)getActivity()).showOfferwall("wannads");
                break;
            case R.id.CPXResearch:
                ((MainActivity)getActivity()).showOfferwall("CPX-RESEARCH");
                break;

        }
    }
}
