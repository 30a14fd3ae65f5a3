/*
 * Shows the finished poster, offers ways to share it, and lists promoted apps read from a cached
 * JSON preference. The poster comes from two static fields of EditActivity, the bitmap and the
 * saved file path, so they must be set before this screen starts. onCreate calls bindview, and
 * bindview ends with setApp, which fills up to four promo slots. The activity's own onClick
 * handles back, the creation link and the share buttons. An interstitial is reloaded on every
 * onResume, shown only when leaving for MyCreation, and released in onDestroy.
 */
package quarozo.moviepostermaker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quarozo.moviepostermaker.gcm_notification.PreferencesUtils;

/**
 * Serves as its own click listener for back, creation and the five share buttons; the four promo
 * icons get separate anonymous listeners in setApp.
 */
public class ShareImageActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ic_back, iv_whatsapp, iv_facebook, iv_instagram, iv_hike, iv_Share_More, ivapp1, ivapp2, ivapp3, ivapp4, finalimg;
    private TextView ic_path;
    private ImageView cration;
    private PreferencesUtils pref;
    private InterstitialAd interstitialAdFB;
    /**
     * These three lists run in parallel, so index i in each describes the same promoted app; the
     * slot listeners read listUrl at fixed indexes 0 to 3.
     */
    private ArrayList<String> listIcon = new ArrayList<>();
    private ArrayList<String> listName = new ArrayList<>();
    private ArrayList<String> listUrl = new ArrayList<>();
    /**
     * free1 to free4 are labels that only receive the blink animation; tvapp1 to tvapp4 receive
     * app names in setApp.
     */
    private TextView tvapp1, tvapp2, tvapp3, tvapp4, free1, free2, free3, free4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is first drawn without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        pref = new PreferencesUtils();
        // The lists are emptied here and again inside setApp before refilling, so no entries
        // survive from an earlier fill.
        listIcon.clear();
        listName.clear();
        listUrl.clear();
        // bindview must run first because it assigns ic_path; calling setText earlier would hit a
        // null field.
        bindview();
        // The saved poster's file path is displayed as text; the share intents later build their
        // file URI from the same path.
        ic_path.setText(EditActivity._url);
    }

    private void bindview() {
        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        finalimg = findViewById(R.id.finalimg);
        // The bitmap is read from EditActivity's static field, not from the file on disk, so the
        // preview matches the last edit held in memory.
        finalimg.setImageBitmap(EditActivity.finalEditedBitmapImage);
        ic_path = findViewById(R.id.ic_path);
        cration = findViewById(R.id.cration);
        Animation animZoom = AnimationUtils.loadAnimation(this,
                R.anim.zoominout);
        cration.startAnimation(animZoom);
        cration.setOnClickListener(this);

        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);
        iv_hike = findViewById(R.id.iv_Hike);
        iv_hike.setOnClickListener(this);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);
        iv_Share_More = findViewById(R.id.iv_Share_More);
        iv_Share_More.setOnClickListener(this);

        ivapp1 = findViewById(R.id.app1);
        ivapp2 = findViewById(R.id.app2);
        ivapp3 = findViewById(R.id.app3);
        ivapp4 = findViewById(R.id.app4);

        tvapp1 = findViewById(R.id.appname1);
        tvapp2 = findViewById(R.id.appname2);
        tvapp3 = findViewById(R.id.appname3);
        tvapp4 = findViewById(R.id.appname4);

        // A single Animation instance is loaded once and started on all four labels.
        Animation Blink = AnimationUtils.loadAnimation(this, R.anim.blink);

        free1 = findViewById(R.id.free1);
        free1.startAnimation(Blink);
        free2 = findViewById(R.id.free2);
        free2.startAnimation(Blink);
        free3 = findViewById(R.id.free3);
        free3.startAnimation(Blink);
        free4 = findViewById(R.id.free4);
        free4.startAnimation(Blink);

        // setApp runs last because it writes into the ivapp and tvapp fields assigned above.
        setApp();
    }

    /**
     * Returns true only when an active network exists and reports connected or connecting; with no
     * active network it returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Reads the cached promo JSON, takes the entries from index 6 onward into the three lists,
     * then shows or hides each of the four slots by list size and wires the clicks.
     */
    private void setApp() {
        // An empty or missing string under this key skips all parsing and hides the promo panel in
        // the final else.
        String strResponse = pref.getPrefString("splash1_json");
        if(!TextUtils.isEmpty(strResponse)){
            try{
                JSONObject obj = new JSONObject(strResponse);
                // If "data" is missing, getJSONArray throws, the catch below prints it, and the
                // panel stays as the layout defines it.
                JSONArray jArray = obj.getJSONArray("data");
                String app_name, app_link, app_icon;
                // An empty array hides the panel with INVISIBLE, which keeps its space in the
                // layout rather than collapsing it.
                if (jArray.length() > 0) {
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();
                    // entries from index 6 on are shown on this screen
                    for (int d = 6; d < jArray.length(); d++) {
                        obj = jArray.getJSONObject(d);
                        app_name = obj.getString("application_name");
                        app_link = obj.getString("application_link");
                        // getString throws if any key is absent, which ends the loop and skips all
                        // slot setup; entries added before that stay in the lists.
                        app_icon = obj.getString("icon");
                        System.out.println("app_name -" + app_name);
                        System.out.println("app_link -" + app_link);
                        System.out.println("app_icon -" + app_icon);
                        // The icon URL is the icon file name appended to a fixed image path
                        // prefix.
                        listIcon.add("http://api.example/images/" + app_icon);
                        listName.add(app_name);
                        listUrl.add(app_link);
                    }
                    // Slot k is filled only when the list holds at least k entries; for example, 2
                    // entries fill slots one and two and set slots three and four to GONE. Entries
                    // beyond the fourth are never shown.
                    if (listIcon.size() >= 1) {
                        // Glide shows the launcher icon until the remote image arrives, and it
                        // keeps that icon if the load fails.
                        Glide.with(ShareImageActivity.this).load(listIcon.get(0)).placeholder(R.mipmap.ic_launcher).into(ivapp1);
                        tvapp1.setText(listName.get(0));
                        // Selecting the TextView is what starts marquee scrolling when the layout
                        // gives it marquee ellipsizing.
                        tvapp1.setSelected(true);
                    } else {
                        ivapp1.setVisibility(View.GONE);
                        tvapp1.setVisibility(View.GONE);
                    }
                    if (listIcon.size() >= 2) {
                        Glide.with(ShareImageActivity.this).load(listIcon.get(1)).placeholder(R.mipmap.ic_launcher).into(ivapp2);
                        tvapp2.setText(listName.get(1));
                        tvapp2.setSelected(true);
                    } else {
                        ivapp2.setVisibility(View.GONE);
                        tvapp2.setVisibility(View.GONE);
                    }
                    if (listIcon.size() >= 3) {
                        Glide.with(ShareImageActivity.this).load(listIcon.get(2)).placeholder(R.mipmap.ic_launcher).into(ivapp3);
                        tvapp3.setText(listName.get(2));
                        tvapp3.setSelected(true);
                    } else {
                        ivapp3.setVisibility(View.GONE);
                        tvapp3.setVisibility(View.GONE);
                    }
                    if (listIcon.size() >= 4) {
                        Glide.with(ShareImageActivity.this).load(listIcon.get(3)).placeholder(R.mipmap.ic_launcher).into(ivapp4);
                        tvapp4.setText(listName.get(3));
                        tvapp4.setSelected(true);
                    } else {
                        ivapp4.setVisibility(View.GONE);
                        tvapp4.setVisibility(View.GONE);
                    }

                    // Listeners are attached even to empty slots, but those slots are GONE and
                    // cannot be clicked, so listUrl.get(k) only runs when that entry exists.
                    ivapp1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The stored link is opened with ACTION_VIEW; if no installed app can
                            // handle it, the ActivityNotFoundException is caught and a toast
                            // appears instead.
                            Uri uri = Uri.parse(listUrl.get(0));
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(myAppLinkToMarket);

                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(ShareImageActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                    ivapp2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse(listUrl.get(1));
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(myAppLinkToMarket);

                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(ShareImageActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                    ivapp3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse(listUrl.get(2));
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(myAppLinkToMarket);

                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(ShareImageActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                    ivapp4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse(listUrl.get(3));
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(myAppLinkToMarket);

                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(ShareImageActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }

                        }
                    });


                } else {
                    findViewById(R.id.ll_apps).setVisibility(View.INVISIBLE);
                }
            }catch (JSONException e){
                // A parse error only prints a trace; any slots already set before the error keep
                // their state.
                e.printStackTrace();
            }
        }else {
            findViewById(R.id.ll_apps).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call destroys the previous interstitial and creates a new one. The callbacks are
     * empty, so a failed load goes unnoticed and showFBInterstitial finds nothing loaded.
     */
    private void loadFBInterstitialAd(){
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        // The placement ID comes from the fb_interstitial string resource.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        // Loading is asynchronous, so isAdLoaded in showFBInterstitial stays false until the
        // network fetch completes.
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial(){
        // If the ad has not finished loading, nothing is shown and nothing is retried.
        if(interstitialAdFB != null && interstitialAdFB.isAdLoaded()){
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means that returning from a share app starts a fresh load.
        loadFBInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // The ad is released before super.onDestroy, while the activity context is still valid.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // This intent is built for every click, but only the Instagram case starts it, with the
        // poster file attached there.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
        switch (v.getId()) {
            // finish() returns to whichever activity launched this one.
            case R.id.ic_back:
                finish();
                break;
            case R.id.cration:
                Intent intent = new Intent(this, MyCreation.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the current task, so
                // MyCreation becomes the root and Back will not return to the editor.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // The interstitial is shown after MyCreation is started and before this activity
                // finishes.
                showFBInterstitial();
                finish();
                break;
            case R.id.iv_whatsapp:
                // Restricting the send to a single package means startActivity throws if that app
                // is missing; the broad catch turns this into a toast.
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("image/*");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                // The stream is a file URI built from the saved poster path, paired with the promo
                // text as the message.
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditActivity._url)));
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(whatsappIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareImageActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_facebook:
                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setType("image/*");
                facebookIntent.setPackage("com.facebook.katana");
                facebookIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                facebookIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditActivity._url)));
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareImageActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_instagram:
                // Only this case uses the intent built above; it adds the poster stream to the
                // text already attached there.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditActivity._url)));
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareImageActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Hike:
                Intent hikeIntent = new Intent(Intent.ACTION_SEND);
                hikeIntent.setType("image/*");
                hikeIntent.setPackage("com.bsb.hike");
                hikeIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                hikeIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditActivity._url)));
                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(hikeIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareImageActivity.this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_Share_More:
                // No package is set here, so any app that accepts image sends can receive the
                // poster.
                Intent sIntent = new Intent(Intent.ACTION_SEND);
                sIntent.setType("image/*");
                sIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                sIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditActivity._url)));
                startActivity(sIntent);
                break;
        }
    }
}
