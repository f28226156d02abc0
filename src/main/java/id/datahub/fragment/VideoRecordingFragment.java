/*
 * Presents a video question with a caption and note from a fixed JSON string, one button that
 * launches a camera app to record a clip, and another that toasts the recorded path. When the
 * camera reports success, onActivityResult stores the returned URI's path in pathVideo. It then
 * resolves the content URI to a file path through getRealPathFromURI and shows a mini thumbnail
 * built from that file. pathVideo is the state shared between the result callback and the save
 * button: it stays empty until a recording succeeds, and until then save does nothing.
 */
package id.datahub.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.QuestionModel;
import id.datahub.util.Shortcut;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRecordingFragment extends Fragment {
    private static final String TAG = "DateTimeFragment";
    private static final String ARG_PARAM1 = "questionmodel";

    private QuestionModel questionModel;
    /**
     * Built-in screen definition: data.caption fills the caption view and data.note fills the note
     * view.
     */
    private String jsonData = "{\"type\":\"video_recording\",\"data\":{\"caption\":\"7. Record testimonial\",\"note\":\"Required question.\"}}";
    private ImageView videoPreview;
    /**
     * Passed to startActivityForResult and compared in onActivityResult, so that only the camera's
     * reply is handled.
     */
    static final int REQUEST_VIDEO_CAPTURE = 1;
    /**
     * An empty string means no recording yet; the save button checks for exactly this value.
     */
    private String pathVideo = "";

    public static VideoRecordingFragment newInstance(QuestionModel questionModel) {
        VideoRecordingFragment fragment = new VideoRecordingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, questionModel);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoRecordingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionModel = (QuestionModel) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_recording, container, false);

        TextView caption = rootView.findViewById(R.id.textViewCaption);
        TextView note = rootView.findViewById(R.id.textViewNote);
        videoPreview = rootView.findViewById(R.id.videoPreview);

        Button buttonScanner = rootView.findViewById(R.id.buttonScanner);
        Button btnSave = rootView.findViewById(R.id.btnSave);

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String type = jsonObject.getString("type");
            JSONObject data = jsonObject.getJSONObject("data");
            caption.setText(data.getString("caption"));

            // The note is optional: a missing key leaves the note view empty without undoing the
            // caption already set.
            String notes = "";
            try {
                notes = data.getString("note");
            } catch (JSONException e){
            }
            note.setText(notes);

        } catch (JSONException e) {
            // A failure on type, data or caption leaves the layout's default texts; the button
            // listeners below are still attached.
            e.printStackTrace();
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the path component of the returned URI, not the file path resolved by
                // getRealPathFromURI.
                if (!pathVideo.equals("")) {
                    Shortcut.toastShort(getActivity(), pathVideo);
                }
            }
        });

        buttonScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchTakeVideoIntent();
            }
        });

        return rootView;
    }

    private void dispatchTakeVideoIntent() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // resolveActivity returns null when no installed app handles ACTION_VIDEO_CAPTURE; the tap
        // then does nothing instead of throwing ActivityNotFoundException.
        if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled captures and other request codes are ignored, leaving pathVideo and the
        // preview unchanged.
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == Activity.RESULT_OK) {
            Uri videoUri = intent.getData();
            pathVideo = videoUri.getPath();
            String selectedVideoPath = getRealPathFromURI(getActivity(), videoUri);
            // MINI_KIND asks for the smaller thumbnail size; createVideoThumbnail may return null
            // for an unreadable file, and passing null to setImageBitmap clears the preview.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(selectedVideoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            videoPreview.setImageBitmap(thumb);
        }
    }

    /**
     * Queries the content provider for just the DATA column of the given URI and returns that
     * value from the first row; the finally block closes the cursor whether the method returns or
     * throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
