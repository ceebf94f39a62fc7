/*
 * Shows the signed-in user's withdrawal records from Firebase Realtime Database in a vertical list
 * with pull-to-refresh. The account ID stored in Preff under "Account" fixes the path
 * Users/<UID>/Withdrawal, and Datashower reads that path once per call. Each child becomes a
 * myrewardcontent whose date is the child's key. An empty node shows the empty-state text instead.
 * Datashower also records in Preff under "HasRecords" whether any record exists.
 */
package com.brinero.inu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.brinero.inu.Adapters.myrewardadapter;
import com.brinero.inu.Models.myrewardcontent;
import com.brinero.inu.Preff;
import com.brinero.inu.R;

import java.util.ArrayList;

public class myrewards extends Fragment {

    String UID;
    View view;
    RecyclerView recyclerView;
    ArrayList<myrewardcontent> list;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView textView;
    DatabaseReference withdrawal;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_myrewards, container, false);
        // The account ID has to be read before the withdrawal reference is built, because it
        // selects the user's node.
        UID = Preff.getString("Account", getContext());
        list = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recyclermy);
        textView = view.findViewById(R.id.textView10);
        withdrawal = FirebaseDatabase.getInstance().getReference("Users").child(UID).child("Withdrawal");
        // The first load runs as soon as the view is built. Later loads come only from
        // pull-to-refresh.
        Datashower();

        swipeRefreshLayout = view.findViewById(R.id.swiprefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and notifying the current adapter first keeps the next read
                // from appending copies of rows already shown.
                list.clear();
                if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
                Datashower();
            }
        });




        return view;
    }

    public void Datashower(){
        // A single-value listener fires once with the node's current contents and then detaches.
        // Database changes made afterwards appear only after a refresh.
        withdrawal.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.hasChildren()){

                    for (DataSnapshot snap:snapshot.getChildren()) {

                        // Each record is expected to hold Image, Title, Status and Subtitle.
                        // getValue() returns null for an absent child.
                        String Image = snap.child("Image").getValue().toString();
                        String Title = snap.child("Title").getValue().toString();
                        String Status = snap.child("Status").getValue().toString();
                        String Subtitle = snap.child("Subtitle").getValue().toString();
                        // The record's key, not a field, supplies the date shown in the row.
                        String Date = snap.getKey();
                        list.add(new myrewardcontent(Image,Title,Status,Date,Subtitle));
                        // The adapter and layout manager are rebuilt for every record. The final
                        // state is one adapter over all rows, with the spinner stopped and the
                        // empty text hidden.
                        myrewardadapter adapter = new myrewardadapter(getContext(),list);
                        LinearLayoutManager manager = new LinearLayoutManager(getContext());
                        manager.setOrientation(RecyclerView.VERTICAL);
                        recyclerView.setLayoutManager(manager);
                        recyclerView.setAdapter(adapter);
                        swipeRefreshLayout.setRefreshing(false);
                        textView.setVisibility(View.GONE);
                        Preff.setBoolean("HasRecords",true,getContext());


                    }


                }else {
                    // No children means no records: the flag is set to false and the empty-state
                    // text is shown.
                    Preff.setBoolean("HasRecords",false,getContext());
                    textView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a cancelled read, only the spinner is stopped. Rows already in the list stay
                // as they are.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }
}
