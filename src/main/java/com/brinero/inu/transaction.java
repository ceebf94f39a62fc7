/*
 * Activity that reads the signed-in account's "transactions" node once from the Firebase Realtime
 * Database and lists each child in a RecyclerView. When the node is missing or has no children, it
 * shows the textView7 placeholder instead. The account key comes from Preff under "Account". Each
 * child supplies Image, Reward and Title, and its key supplies the date shown. The back arrow and
 * the system back button both just close the activity.
 */
package com.brinero.inu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.brinero.inu.Adapters.transadapter;
import com.brinero.inu.Models.transcontent;

import java.util.ArrayList;

public class transaction extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Entries are added in snapshot order and rebound as a whole on every loop pass.
     */
    ArrayList<transcontent> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        recyclerView = findViewById(R.id.recyclerview);
        list = new ArrayList<>();

       TextView textView7 = findViewById(R.id.textView7);

        // A single read, not a live listener, so entries added later appear only when the activity
        // is created again.
        FirebaseDatabase.getInstance().getReference("Users").child(Preff.getString("Account",this)).child("transactions")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if(snapshot.exists()){
                            // A node that exists but holds a plain value has no children and gets
                            // the same placeholder as a missing node.
                            if(snapshot.hasChildren()){
                                for(DataSnapshot dataSnapshot : snapshot.getChildren()){
                                    String Image = dataSnapshot.child("Image").getValue().toString();
                                    String Reward = dataSnapshot.child("Reward").getValue().toString();
                                    String Title = dataSnapshot.child("Title").getValue().toString();
                                    String timestamp = dataSnapshot.getKey();
                                    // the key is "date time"; only the date part is shown
                                    String time = timestamp.substring(0, timestamp.indexOf(" "));
                                    // The layout manager and adapter are rebuilt for each child.
                                    // Each pass hands the adapter the whole list so far, so after
                                    // the loop the view shows every entry.
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(transaction.this);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    // Reverse layout together with stack-from-end draws index 0 at
                                    // the bottom, so the last child added sits at the top.
                                    linearLayoutManager.setReverseLayout(true);
                                    linearLayoutManager.setStackFromEnd(true);

                                    list.add(new transcontent(Image,Title,time,Reward));
                                    transadapter adapter = new transadapter(transaction.this,list);
                                    recyclerView.setLayoutManager(linearLayoutManager);
                                    recyclerView.setAdapter(adapter);


                                }
                            }
                            else {
                                textView7.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            textView7.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

        findViewById(R.id.imageView13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
    @Override
    public void onBackPressed(){
        super.finish();
    }
}
