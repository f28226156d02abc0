/*
 * Binds answered form questions to RecyclerView rows and shows one of five sections per row,
 * chosen from the answer's type string: text, map, image, video or audio. Text answers are
 * formatted by type: JSON values are joined, location pairs are parsed with Gson into NamaLokasi,
 * and seconds since the epoch become a date. Map and video rows open other screens and pass the
 * raw answer as an extra. Audio rows share one static MediaPlayer, the button that currently
 * reflects its state, and one AsyncTask that prepares the clip off the main thread. playAudio
 * reads those three fields to decide whether a tap starts, pauses, resumes, switches or cancels
 * playback.
 */
package id.datahub.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import id.datahub.R;
import id.datahub.model.JobReportDetailModel;
import id.datahub.util.StaticVars;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import screen.surveyComponent.GpxMapviewActivity;
import screen.surveyComponent.MapviewActivity;
import screen.surveyComponent.VideoPlayer;

public class JobReportDetailAdapter extends RecyclerView.Adapter {

    /**
     * Static, so all instances share it and each constructor call replaces it; the row click
     * listeners read it when tapped, not when the row is bound.
     */
    public static Activity activity;

    private List<JobReportDetailModel> items;

    /**
     * The one player shared by all audio rows; null when no clip has been created yet or after a
     * clip ended or failed to load.
     */
    private static MediaPlayer theLastAudioPlayer;
    /**
     * The audio button whose label and icon track the shared player; playAudio moves it to
     * whichever row's button was tapped.
     */
    private static FancyButton theLastAudioButton;
    /**
     * The latest prepare task; it is cancelled and replaced whenever a new clip is loaded, so a
     * superseded task never reaches onPostExecute.
     */
    private static AsyncTask asyncTaskDownloadAudio;

    /**
     * Set on every playAudio call so the task callbacks and releaseFailedAudio can look up string
     * resources without a context argument.
     */
    private static Context theContext;

    public JobReportDetailAdapter(Activity activity, List<JobReportDetailModel> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Null entries report type 0 and others 1, but onCreateViewHolder ignores the type, so every
     * row gets the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_detail, parent, false);
        return new BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof BrandViewHolder) {

            // Final so the click listeners created below can still read this row's answer when
            // tapped later.
            final JobReportDetailModel model = items.get(position);
            BrandViewHolder viewHolder = (BrandViewHolder) holder;
            // Holders are recycled, so all five sections are hidden first and only the one
            // matching this row's type is shown again; otherwise a section left visible by an
            // earlier row would remain.
            viewHolder.layText.setVisibility(View.GONE);
            viewHolder.layMap.setVisibility(View.GONE);
            viewHolder.layImage.setVisibility(View.GONE);
            viewHolder.layVideo.setVisibility(View.GONE);
            viewHolder.layAudio.setVisibility(View.GONE);
            viewHolder.textQuestion.setText(model.getQuestion());

            // Type matching is exact and case-sensitive; a type that no branch names falls through
            // to the last branch.
            if(model.getType().equals("multipleselect") ){
                viewHolder.layText.setVisibility(View.VISIBLE);
                String textList = "";

                try{

                    // The answer must be a JSON array of objects that each have a "value" key; for
                    // example [{"value":"Rice"},{"value":"Corn"}] becomes "Rice, Corn", with the
                    // separator only between items.
                    JSONArray jsonArray = new JSONArray(model.getAnswer());
                    StringBuilder stringBuilder = new StringBuilder();
                    for(int i = 0; i < jsonArray.length(); i++){

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        stringBuilder.append(jsonObject.get("value"));

                        if((i+1) < jsonArray.length())
                            stringBuilder.append(", ");
                    }

                    // Assigned only after the whole array is read, so a JSON error part way
                    // through leaves the text empty rather than partly filled.
                    textList = stringBuilder.toString();

                }catch (JSONException jsone){
                    jsone.printStackTrace();
                }

                viewHolder.layText.setVisibility(View.VISIBLE);
                viewHolder.textAnswer.setText(textList);

            }else if(model.getType().equals("gpscheckin")){

                viewHolder.layMap.setVisibility(View.VISIBLE);
                // An answer containing "[{" is treated as a JSON list of points and opens the GPX
                // screen; any other answer is taken as a single coordinate text, shown in the row
                // and passed on unchanged. Both screens receive the raw answer under the "latlong"
                // extra.
                if(!model.getAnswer().contains("[{")){

                    viewHolder.textMapKoordinat.setText( model.getAnswer() );
                    // setOnClickListener replaces any listener left by an earlier binding, so a
                    // recycled holder opens the current row's answer.
                    viewHolder.layMap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.startActivity( new Intent(activity, MapviewActivity.class)
                                .putExtra("latlong", model.getAnswer()) );
                        }
                    });

                }else {

                    viewHolder.textMapKoordinat.setText( "Click to show the GPX map result" );
                    viewHolder.layMap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.startActivity( new Intent(activity, GpxMapviewActivity.class)
                                    .putExtra("latlong", model.getAnswer()) );
                        }
                    });
                }

            }else if(model.getType().equals("video")){

                viewHolder.layVideo.setVisibility(View.VISIBLE);
                // The answer goes to VideoPlayer unchanged as the "url" extra; nothing is loaded
                // until the button is tapped.
                viewHolder.btnPlayVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(activity, VideoPlayer.class);
                        intent.putExtra("url", model.getAnswer());
                        activity.startActivity(intent);
                    }
                });

            }else if(model.getType().equals("audio")){

                viewHolder.layAudio.setVisibility(View.VISIBLE);
                // Playback state lives in the static fields rather than in the holder, so a tap on
                // any audio row goes through the same playAudio logic.
                viewHolder.btnPlayAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The button passed belongs to the row that was clicked.
                        playAudio(activity, model.getAnswer(), viewHolder.btnPlayAudio);
                    }
                });

            }else if(model.getType().equals("signature") || model.getType().equals("photo")){

                // Picasso loads the image asynchronously and places it into this row's image view
                // when it is ready.
                viewHolder.layImage.setVisibility(View.VISIBLE);
                // an empty answer clears the image, as Picasso takes no empty path
                Picasso.with(activity).load(model.getAnswer().isEmpty() ? null : model.getAnswer()).into(viewHolder.img);

            }else if(model.getType().equals("selectlocation")){

                viewHolder.layText.setVisibility(View.VISIBLE);

                Gson gson = new Gson();
                // The TypeToken keeps the generic ArrayList<NamaLokasi> type at run time, so Gson
                // builds NamaLokasi objects instead of generic maps.
                Type listType = new TypeToken<ArrayList<NamaLokasi>>(){}.getType();
                // A selectlocation answer is a JSON array of type/value pairs, shown one per line
                // as "type: value" with no newline after the last entry; an empty or malformed
                // answer leaves the text empty.
                List<NamaLokasi> locations = new ArrayList<>();
                try{
                    // Gson returns null for an empty answer, so the empty list set above is
                    // replaced only when something was parsed.
                    List<NamaLokasi> parsed = gson.fromJson(model.getAnswer(), listType);
                    if(parsed != null)
                        locations = parsed;
                }catch (JsonParseException jsonpe){
                    jsonpe.printStackTrace();
                }

                StringBuilder stringBuilder = new StringBuilder();
                // Counts entries so the newline check can recognise the last one; for example,
                // entries with types District and Village and values A and B give "District: A"
                // and "Village: B" on two lines.
                int i = 0;
                for (NamaLokasi namaLocation:
                        locations) {
                    i++;
                    Log.d("pojo array", "type: "+namaLocation.getType() + "\nValue: "+namaLocation.getValue()+"\nIndex: "+namaLocation.getIndex());
                    stringBuilder.append(namaLocation.getType() +": ");
                    stringBuilder.append(namaLocation.getValue());
                    if(i < locations.size())
                        stringBuilder.append("\n");
                }

                viewHolder.textAnswer.setText(stringBuilder.toString());

            }else if(model.getType().equals("datetime")){

                // The answer is read as whole seconds since the epoch and scaled to milliseconds,
                // e.g. "1500000000" becomes 1500000000000; an empty or non-numeric answer is
                // shown as it is.
                String date = model.getAnswer();
                try{
                    long millisecond = Long.parseLong( model.getAnswer() ) * 1000 ;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    // Formats in the device's current default zone, so the same stored answer can
                    // display as different times on devices set to different zones.
                    simpleDateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
                    date = simpleDateFormat.format(millisecond);
                }catch (NumberFormatException nfe){
                    nfe.printStackTrace();
                }
                Log.d(getClass().getSimpleName(), "date: "+date);
                viewHolder.layText.setVisibility(View.VISIBLE);
                viewHolder.textAnswer.setText(date);
            }else {
                // Every other type shows the stored answer unchanged.
                viewHolder.layText.setVisibility(View.VISIBLE);
                viewHolder.textAnswer.setText(model.getAnswer());
            }
            Log.d("asl", "form - type = "+model.getType());

        }
    }

    @Override
    public int getItemCount() {
        // Counts null entries as well, since the list is used exactly as given to the constructor.
        return items.size();
    }

    /** A clip that could not be loaded: its button shows play again and the player is freed. */
    private static void releaseFailedAudio(){
        // Called only from onPostExecute after a failed prepare, so theContext and
        // theLastAudioButton were both set by the playAudio call that started that task.
        theLastAudioButton.setText(theContext.getString(R.string.label_button_play));
        theLastAudioButton.setIconResource("\uf144");
        theLastAudioPlayer.release();
        theLastAudioPlayer = null;
    }

    /**
     * Each load runs in an AsyncTask whose onPreExecute labels the current theLastAudioButton, so
     * every path sets that field before calling execute.
     */
    private static void playAudio(final Context context, String url, FancyButton fancyButton){
        theContext = context;
        // A null player means nothing has played yet, or the previous clip finished or could
        // not be loaded, since the completion listener and a failed load release and clear the
        // field; the next tap then starts from a fresh player.
        if(theLastAudioPlayer == null){
            theLastAudioPlayer = new MediaPlayer();
            theLastAudioButton = fancyButton;
            // When a clip ends, this resets the label of whichever button is tracked at that
            // moment, which later taps may have moved, and releases the player so the next tap
            // builds a new one.
            theLastAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    theLastAudioButton.setText(context.getString(R.string.label_button_play));
                    theLastAudioButton.setIconResource("\uf144");
                    mp.release();
                    theLastAudioPlayer = null;
                }
            });

            // cancel(true) keeps an older task's onPostExecute from running, so a slow earlier
            // load cannot start the player in place of this one.
            if(asyncTaskDownloadAudio != null){
                asyncTaskDownloadAudio.cancel(true);
            }

            asyncTaskDownloadAudio = new AsyncTask<String, Void, Boolean>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // onPreExecute runs on the main thread before the background work, so the
                    // tapped button shows the processing text immediately.
                    theLastAudioButton.setText(theContext.getString(R.string.processing) + " . . . . .");
                    theLastAudioButton.setIconResource("\uf04d");
                }

                @Override
                protected Boolean doInBackground(String... strings) {

                    // An IOException returns false, so onPostExecute does not start the player.
                    try {
                        // prepare() blocks until the stream is ready, which is why loading happens
                        // here off the main thread; reset() first returns the player to the idle
                        // state that setDataSource requires.
                        if(theLastAudioPlayer != null) {
                            theLastAudioPlayer.reset();
                            theLastAudioPlayer.setDataSource(strings[0]);
                            theLastAudioPlayer.prepare();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    if(!aBoolean){
                        releaseFailedAudio();
                        return;
                    }
                    // The player starts and the button switches to the pause label only after
                    // prepare succeeded.
                    theLastAudioPlayer.start();
                    theLastAudioButton.setText(context.getString(R.string.label_button_pause));
                    theLastAudioButton.setIconResource("\uf28b");
                }
            }.execute(url);
        }else{
            if(theLastAudioPlayer.isPlaying()){
                Log.d(StaticVars.TAG, "dam isplaying");
                // Pausing keeps the prepared clip in the player, so a later tap on this same
                // button resumes it in the not-playing branch below.
                if(fancyButton == theLastAudioButton){
                    Log.d(StaticVars.TAG, "dam button sama sss");
                    theLastAudioPlayer.pause();
                    theLastAudioButton.setText(context.getString(R.string.label_button_play));
                    theLastAudioButton.setIconResource("\uf144");
                }else{
                    Log.d(StaticVars.TAG, "dam button beda");
                    // The previous row's button returns to play before the field moves to the
                    // tapped button; the field must move before execute so the new task's labels
                    // appear on the new row.
                    theLastAudioButton.setText(theContext.getString(R.string.label_button_play));
                    theLastAudioButton.setIconResource("\uf144");
                    theLastAudioButton = fancyButton;
                    // stop() ends the old clip, and the same player is then reset and reused for
                    // the new url instead of being released.
                    theLastAudioPlayer.stop();
                    theLastAudioPlayer.reset();
                    if(asyncTaskDownloadAudio != null){
                        // Cancelling here keeps a task still pending for the old clip from
                        // starting it after this switch.
                        asyncTaskDownloadAudio.cancel(true);
                    }

                    asyncTaskDownloadAudio = new AsyncTask<String, Void, Boolean>() {

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            theLastAudioButton.setText(theContext.getString(R.string.processing) + " . . . . .");
                            theLastAudioButton.setIconResource("\uf04d");
                        }

                        @Override
                        protected Boolean doInBackground(String... strings) {

                            try {
                                if(theLastAudioPlayer != null) {
                                    theLastAudioPlayer.reset();
                                    theLastAudioPlayer.setDataSource(strings[0]);
                                    theLastAudioPlayer.prepare();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                return false;
                            }
                            return true;
                        }

                        @Override
                        protected void onPostExecute(Boolean aBoolean) {
                            super.onPostExecute(aBoolean);
                            if(!aBoolean){
                                releaseFailedAudio();
                                return;
                            }
                            // Same outcome handling as the first load path: on failure the player
                            // is released, otherwise the new clip starts with the pause label.
                            theLastAudioButton.setText(theContext.getString(R.string.label_button_pause));
                            theLastAudioPlayer.start();
                            theLastAudioButton.setIconResource("\uf28b");
                        }
                    }.execute(url);
                }
            }else{
                Log.d(StaticVars.TAG, "dam isplaying not not");
                // The same button after its clip loaded and was paused plays on from there.
                if(fancyButton == theLastAudioButton && !asyncTaskDownloadAudio.isCancelled()
                        && asyncTaskDownloadAudio.getStatus() == AsyncTask.Status.FINISHED){
                    // start() continues from where pause() left the clip; no reload happens.
                    theLastAudioPlayer.start();
                    theLastAudioButton.setText(context.getString(R.string.label_button_pause));
                    theLastAudioButton.setIconResource("\uf28b");
                    return;
                }
                // Reached for a different button, or for the same button while its load is pending
                // or was cancelled: the tracked button is reset to play and tracking moves to the
                // tapped one.
                theLastAudioButton.setText(context.getString(R.string.label_button_play));
                theLastAudioButton.setIconResource("\uf144");
                theLastAudioButton = fancyButton;
                // If the download task is still running, this tap only cancels it and shows play;
                // if it had already been cancelled or has finished, the url is loaded again.
                if(!asyncTaskDownloadAudio.isCancelled()
                        && asyncTaskDownloadAudio.getStatus() != AsyncTask.Status.FINISHED){
                    asyncTaskDownloadAudio.cancel(true);
                    theLastAudioButton.setText(context.getString(R.string.label_button_play));
                    theLastAudioButton.setIconResource("\uf144");
                }else{
                    if(asyncTaskDownloadAudio != null){
                        asyncTaskDownloadAudio.cancel(true);
                    }

                    // Loads the tapped row's url into the existing player; this task's labels
                    // appear on the tapped button because the field moved above.
                    asyncTaskDownloadAudio = new AsyncTask<String, Void, Boolean>() {

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            theLastAudioButton.setText(theContext.getString(R.string.processing) + " . . . . .");
                            theLastAudioButton.setIconResource("\uf04d");
                        }

                        @Override
                        protected Boolean doInBackground(String... strings) {

                            try {
                                if(theLastAudioPlayer != null) {
                                    theLastAudioPlayer.reset();
                                    theLastAudioPlayer.setDataSource(strings[0]);
                                    theLastAudioPlayer.prepare();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                return false;
                            }
                            return true;
                        }

                        @Override
                        protected void onPostExecute(Boolean aBoolean) {
                            super.onPostExecute(aBoolean);
                            if(!aBoolean){
                                releaseFailedAudio();
                                return;
                            }
                            theLastAudioButton.setText(theContext.getString(R.string.label_button_pause));
                            theLastAudioPlayer.start();
                            theLastAudioButton.setIconResource("\uf28b");
                        }
                    }.execute(url);
                }
            }
        }
    }

    /**
     * Caches each row's views once, so binding only sets text, visibility and listeners.
     */
    private static class BrandViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layRoot, layText, layImage, layVideo, layAudio;
        TextView textQuestion, textAnswer;
        ImageView img;
        RelativeLayout layMap;
        TextView textMapKoordinat;
        FancyButton btnPlayVideo, btnPlayAudio;

        private BrandViewHolder(View view) {
            super(view);
            textQuestion = view.findViewById(R.id.text_question);
            textAnswer = view.findViewById(R.id.text_answer);

            layRoot = view.findViewById(R.id.root);

            layText = view.findViewById(R.id.lay_text);
            layImage = view.findViewById(R.id.lay_image);
            img = view.findViewById(R.id.img_answer);

            // lay_map is resolved through the R class of the id.datahub.agromap.android package,
            // while the other ids come from id.datahub.R.
            layMap = view.findViewById(id.datahub.agromap.android.R.id.lay_map);
            // Searched inside the map layout only, not across the whole row.
            textMapKoordinat = layMap.findViewById(R.id.text_latitude_longitude);

            layVideo = view.findViewById(R.id.lay_video);
            btnPlayVideo = view.findViewById(R.id.btn_play_video);

            layAudio = view.findViewById(R.id.lay_audio);
            btnPlayAudio = view.findViewById(R.id.btn_play_audio);
        }
    }

    /**
     * Gson target for one entry of a selectlocation answer, also Parcelable; index is parsed and
     * logged but is not part of the displayed text.
     */
    public class NamaLokasi implements Parcelable {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("index")
        @Expose
        private int index;
        @SerializedName("value")
        @Expose
        private String value;

        public NamaLokasi() {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Reads type, index and value in the same order that writeToParcel writes them; if the two
         * orders differ, fields receive each other's values.
         */
        protected NamaLokasi(Parcel in) {
            type = (String) in.readValue(String.class.getClassLoader());
            index = (Integer) in.readValue(int.class.getClassLoader());
            value = (String) in.readValue(String.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue boxes index as an Integer, which the Parcel constructor casts back and
            // unboxes.
            dest.writeValue(type);
            dest.writeValue(index);
            dest.writeValue(value);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written to the parcel.
            return 0;
        }

        /**
         * Rebuilds entries from a Parcel through the protected constructor and sizes arrays for
         * typed reads.
         */
        public final Creator<NamaLokasi> CREATOR = new Creator<NamaLokasi>() {
            @Override
            public NamaLokasi createFromParcel(Parcel in) {
                return new NamaLokasi(in);
            }

            @Override
            public NamaLokasi[] newArray(int size) {
                return new NamaLokasi[size];
            }
        };
    }

}
