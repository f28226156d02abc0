package screen.surveyV1;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import component.ReferralInput;

import id.datahub.R;
import id.datahub.db.LisaDbHelper;
import id.datahub.inf.EditTextDialogListener;
import id.datahub.model.City;
import id.datahub.model.ConditionRuleModel;
import id.datahub.model.Location;
import id.datahub.model.ValueSpinnerImage;
import id.datahub.ui.AutoCompleteField;
import id.datahub.ui.AutoCompleteField8V;
import id.datahub.ui.MultiSelectionField8V;
import id.datahub.ui.SelectLocation8v;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GeneralSurveyFragment extends Fragment implements EditTextDialogListener{


    private ArrayList<String>arrayKota,arrayKecamatan;

    private LisaDbHelper lisaDbHelper;

    private AutoCompleteTextView spinnerKecamatan, spinnerKota;

    private ArrayList<City> listKabupaten;

    private ArrayList<Location> listKecamatan;
    private JSONArray arrayAnswer;


    private int positionLocation;
    private ScrollView scrollView;


    private void dialogPhoto(){

        final CharSequence[] items={
                getString(R.string.dialog_take_photo_from_camera),getString(R.string.dialog_take_from_Gallery)};
        AlertDialog.Builder takePhotoDialog=new AlertDialog.Builder(getContext());
        takePhotoDialog.setTitle(getString(R.string.title_activity_take_picture));
        takePhotoDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen item is matched by its text rather than by index, so both options
                // must keep distinct strings.
                if(items[which].equals(getString(R.string.dialog_take_photo_from_camera))){
                    camera();
                }else if(items[which].equals(getString(R.string.dialog_take_from_Gallery))){
                    gallery();
                }else
                    Log.d(getClass().getSimpleName(),"NOT IMPLEMENTED");
            }

        });
        takePhotoDialog.show();
    }

    /*Click from Autocomplete*/
    private void showDialogAutoComplete(List<String> list, final List<Long> arrayTime, final AutoCompleteField8V autoCompleteField, final AutoCompleteField t) {

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_dropdown, null);

        final AlertDialog.Builder dialogClick = new AlertDialog.Builder(getActivity());
        dialogClick.setView(view);
        final AlertDialog dialog = dialogClick.create();


        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        final TextView tvDataNotFound = (TextView) view.findViewById(R.id.tvDataNotFound);


        final EditText search_auto_complete_8v = (EditText) view.findViewById(R.id.search_auto_complete);
        final ListView simpleList = (ListView) view.findViewById(R.id.simpleListView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item_adapter, R.id.tv_title, list);
        simpleList.setAdapter(adapter);

        ImageView iv_cancle_click_autocomplete = (ImageView) view.findViewById(R.id.iv_cancle);
        iv_cancle_click_autocomplete.setVisibility(View.VISIBLE);
        iv_cancle_click_autocomplete.setOnClickListener(view1 -> dialog.dismiss());

        search_auto_complete_8v.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke appends a timestamp; the reported time is last minus first, so
                // after stamps 1000, 1400 and 2500 it is 1500 ms. The list is shared by the
                // caller, so it keeps growing across dialog openings and the first stamp stays the
                // reference.
                arrayTime.add(System.currentTimeMillis());
                long startTime = (arrayTime.get(0));
                long endTime = arrayTime.get(arrayTime.size() - 1);
                long estimate = endTime - startTime;
                autoCompleteField.setTime(estimate);
                // Filtering runs asynchronously; the not-found label is toggled only once the
                // result count arrives.
                adapter.getFilter().filter(s.toString(), resultCount -> {
                    if (resultCount == 0) {
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    } else {
                        tvDataNotFound.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit of the search text re-runs the condition check with the search text
                // as the answer, not with the chosen item.
                checkingComponens(scrollView, autoCompleteField, s.toString());
            }
        });
        simpleList.setOnItemClickListener((parent, view1, position, id) -> {
            // The value comes from the filtered adapter, so position is the index within the
            // filtered list, not the full list, once a search has narrowed it.
            String value = simpleList.getAdapter().getItem(position).toString();
            t.setText(value);
            autoCompleteField.setPosition(position);
            dialog.dismiss();
        });


        dialog.show();
    }

    /*Click from Location Field*/
    private void showDialogLocation(List<String> list, final List<Long> arrayTime, final SelectLocation8v field, final AutoCompleteTextView locationInput) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_dropdown, null);

        final AlertDialog.Builder dialogClick = new AlertDialog.Builder(getActivity());
        dialogClick.setView(view);
        final AlertDialog dialog = dialogClick.create();


        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvDataNotFound = (TextView) view.findViewById(R.id.tvDataNotFound);


        final EditText search_auto_complete_8v = (EditText) view.findViewById(R.id.search_auto_complete);
        search_auto_complete_8v.setHint(getString(R.string.search));
        final ListView simpleList = (ListView) view.findViewById(R.id.simpleListView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item_adapter, R.id.tv_title, list);
        simpleList.setAdapter(adapter);

        ImageView iv_cancle_click_autocomplete = (ImageView) view.findViewById(R.id.iv_cancle);
        iv_cancle_click_autocomplete.setVisibility(View.VISIBLE);
        iv_cancle_click_autocomplete.setOnClickListener(view1 -> dialog.dismiss());

        search_auto_complete_8v.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                arrayTime.add(System.currentTimeMillis());
                long startTime = (arrayTime.get(0));
                long endTime = arrayTime.get(arrayTime.size() - 1);
                long estimate = endTime - startTime;
                field.setTime(estimate);
                adapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        if (count == 0) {
                            tvDataNotFound.setVisibility(View.VISIBLE);
                        } else {
                            tvDataNotFound.setVisibility(View.GONE);
                        }
                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        simpleList.setOnItemClickListener((parent, view1, position, id) -> {
            String value = simpleList.getAdapter().getItem(position).toString();
            locationInput.setText(value);
            field.setPosition(position);
             // The chosen province index is also kept on the fragment in addition to being set on
             // the field.
             positionLocation=position;
            System.out.println("cek position "+positionLocation);

            try {
                // arrayAnswer holds province at index 0, city at 1 and district at 2; it must
                // already contain objects at these slots or getJSONObject throws and the answer is
                // not saved.
                arrayAnswer.getJSONObject(0).put("type","provinsi");
                arrayAnswer.getJSONObject(0).put("index",position);
                arrayAnswer.getJSONObject(0).put("value",value);
                field.setAnswer(arrayAnswer.toString());
                checkingComponens(scrollView, field, arrayAnswer.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }


            // Picking a province hides the district picker and loads cities for that name, so an
            // earlier district choice is no longer offered until a city is picked again.
            spinnerKecamatan.setVisibility(View.GONE);
            spinnerKota.setVisibility(View.VISIBLE);
            listKabupaten=lisaDbHelper.getCities(value);
            City city=new City();
            // arrayKota is cleared and refilled in place, so the city dialog opened later shows
            // the cities of the latest province.
            arrayKota.clear();
            for (int a=0;a<listKabupaten.size();a++){
                arrayKota.add(listKabupaten.get(a).getName());
            }
            // The city click handler is installed only after a province is chosen, so the city
            // dialog cannot open before that.
            spinnerKota.setOnClickListener(view15 -> showDialogLocationKota(arrayKota,arrayTime,field,spinnerKota));
            dialog.dismiss();
        });


        dialog.show();

    }


    private void showDialogLocationKota(List<String> list, final List<Long> arrayTime, final SelectLocation8v field, final AutoCompleteTextView locationInput) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_dropdown, null);

        final AlertDialog.Builder dialogClick = new AlertDialog.Builder(getActivity());
        dialogClick.setView(view);
        final AlertDialog dialog = dialogClick.create();


        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvDataNotFound = (TextView) view.findViewById(R.id.tvDataNotFound);


        final EditText search_auto_complete_8v = (EditText) view.findViewById(R.id.search_auto_complete);
        search_auto_complete_8v.setHint(getString(R.string.search));
        final ListView simpleList = (ListView) view.findViewById(R.id.simpleListView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item_adapter, R.id.tv_title, list);
        simpleList.setAdapter(adapter);

        ImageView iv_cancle_click_autocomplete = (ImageView) view.findViewById(R.id.iv_cancle);
        iv_cancle_click_autocomplete.setVisibility(View.VISIBLE);
        iv_cancle_click_autocomplete.setOnClickListener(view1 -> dialog.dismiss());

        search_auto_complete_8v.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                arrayTime.add(System.currentTimeMillis());
                long startTime = (arrayTime.get(0));
                long endTime = arrayTime.get(arrayTime.size() - 1);
                long estimate = endTime - startTime;
                field.setTime(estimate);
                adapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        if (count == 0) {
                            tvDataNotFound.setVisibility(View.VISIBLE);
                        } else {
                            tvDataNotFound.setVisibility(View.GONE);
                        }
                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        simpleList.setOnItemClickListener((parent, view1, position, id) -> {
            String value = simpleList.getAdapter().getItem(position).toString();
            locationInput.setText(value);
            field.setPosition(position);

            try {
                // The city choice overwrites slot 1 only; slot 2 keeps any earlier district until
                // a new district is chosen.
                arrayAnswer.getJSONObject(1).put("type","kota");
                arrayAnswer.getJSONObject(1).put("index",position);
                arrayAnswer.getJSONObject(1).put("value",value);
                field.setAnswer(arrayAnswer.toString());
                checkingComponens(scrollView, field, arrayAnswer.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
            dialog.dismiss();


          // Choosing a city reveals the district picker and reloads its list from the city name.
          spinnerKecamatan.setVisibility(View.VISIBLE);
          listKecamatan=lisaDbHelper.getKecamatan(value);

          arrayKecamatan.clear();
            for (int a=0;a<listKecamatan.size();a++){
                arrayKecamatan.add(listKecamatan.get(a).getName());
            }
            // As with cities, the district dialog becomes reachable only after a city is selected.
            spinnerKecamatan.setOnClickListener(view13 -> showDialogLocationKecamatan(arrayKecamatan,arrayTime,field,spinnerKecamatan));

        });


        dialog.show();

    }

    private void showDialogLocationKecamatan(List<String> list, final List<Long> arrayTime, final SelectLocation8v field, final AutoCompleteTextView locationInput) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_dropdown, null);

        final AlertDialog.Builder dialogClick = new AlertDialog.Builder(getActivity());
        dialogClick.setView(view);
        final AlertDialog dialog = dialogClick.create();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvDataNotFound = (TextView) view.findViewById(R.id.tvDataNotFound);

        final EditText search_auto_complete_8v = (EditText) view.findViewById(R.id.search_auto_complete);
        search_auto_complete_8v.setHint(getString(R.string.search));
        final ListView simpleList = (ListView) view.findViewById(R.id.simpleListView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item_adapter, R.id.tv_title, list);
        simpleList.setAdapter(adapter);

        ImageView iv_cancle_click_autocomplete = (ImageView) view.findViewById(R.id.iv_cancle);
        iv_cancle_click_autocomplete.setVisibility(View.VISIBLE);
        iv_cancle_click_autocomplete.setOnClickListener(view1 -> dialog.dismiss());

        search_auto_complete_8v.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                arrayTime.add(System.currentTimeMillis());
                long startTime = (arrayTime.get(0));
                long endTime = arrayTime.get(arrayTime.size() - 1);
                long estimate = endTime - startTime;
                field.setTime(estimate);
                adapter.getFilter().filter(s.toString(), resultCount -> {
                    if (resultCount == 0) {
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    } else {
                        tvDataNotFound.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        simpleList.setOnItemClickListener((parent, view1, position, id) -> {
            String value = simpleList.getAdapter().getItem(position).toString();
            locationInput.setText(value);
            field.setPosition(position);
            try {

                // The district writes slot 2 and republishes the whole three-level array as the
                // field's answer.
                arrayAnswer.getJSONObject(2).put("type","kecamatan");
                arrayAnswer.getJSONObject(2).put("index",position);
                arrayAnswer.getJSONObject(2).put("value",value);
                field.setAnswer(arrayAnswer.toString());
                checkingComponens(scrollView, field, arrayAnswer.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
            dialog.dismiss();


        });


        dialog.show();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Conditional visibility is rolled back from the scroll view each time the fragment
        // resumes.
        this.rollBackConditional(scrollView);
    }


    private void swipePager(int position) {
        // The host context is cast to MainSurveyActivity; a detached fragment yields null and the
        // page change is skipped, while a different host type throws ClassCastException.
        MainSurveyActivity mainActivity = (MainSurveyActivity) getContext();
        if (mainActivity != null) {
            mainActivity.setCurrentPage(position);
        }
    }

    public void checkingComponens(ViewGroup viewGroup, View view, Object answer) {
        // A null container falls back to the fragment's scroll view before components are scanned.
        if (viewGroup == null) {
            viewGroup = scrollView;
        }
        this.loopCheckComponent(viewGroup, view, answer);
    }


    // Evaluates a condition rule against the answer given in a component
    private boolean checked(ConditionRuleModel item, View view, Object answer) {
        // isNot turns each rule into its negation rather than changing which rule kind is tested.
        boolean flag = item.isNot();
        String titel = item.getIs();
        // An empty answer is treated as "0" before any rule is tested, so a "greater"/"less" rule
        // can parse it as a number; as a result the "answered" branches below never see an empty
        // value, so the unnegated "answered" checks cannot match and the negated ones always do.
        if (answer.equals("")) {
            answer = "0";
        }

        // A ValueSpinnerImage contributes its value string; any other answer is cast straight to
        // String, so a different object type throws ClassCastException here.
        String value = (String) (answer instanceof ValueSpinnerImage ?
                ((ValueSpinnerImage) answer).getValue() : answer);
        if (view instanceof MultiSelectionField8V) {
            Log.e("TAG", "MULTISELECTIONFIELD");

            // Multi-selection answers arrive as one comma-joined string; each piece is trimmed so
            // "A, B" yields ["A", "B"] and can match an option exactly.
            String answ[] = value.split(",");
            List<String> f = new ArrayList<>();
            if (answ.length > 0) {
                for (String anAnsw : answ) {
                    f.add(anAnsw.trim());
                }
            }
            // Only the "is" rule applies to multi-selection: without isNot it matches when the
            // option is among the selections, with isNot when it is absent. Every rule also
            // requires the view id to equal the rule's id.
            if((!flag && (titel.equals("is") && view.getId() == item.getId() && f.contains(item.getOptional())))
                    || ((flag && titel.equals("is") && view.getId() == item.getId() && !f.contains(item.getOptional())))){
            return true;
            }
        } else if (view instanceof ReferralInput) {
            // Referral input supports "is" and "answered" only, compared as strings, so no number
            // parsing happens for it.
            if ((!flag && ((titel.equals("is") && view.getId() == item.getId() && value.equals(item.getOptional())))
                    || (!flag && (titel.equals("answered") && view.getId() == item.getId() && value.equals("")))
                    || (flag && (titel.equals("is") && view.getId() == item.getId() && !value.equals(item.getOptional())))
                    || ((flag && titel.equals("answered") && view.getId() == item.getId() && !value.equals(""))))) {
                return true;
            }
        } else if ((!flag && ((titel.equals("is") && view.getId() == item.getId() && value.equals(item.getOptional())))
                || (!flag && (titel.equals("greater") && view.getId() == item.getId() && Integer.parseInt(value) > Integer.parseInt(item.getOptional())))
                || (!flag && (titel.equals("less") && view.getId() == item.getId() && Integer.parseInt(value) < Integer.parseInt(item.getOptional())))
                || (!flag && (titel.equals("answered") && view.getId() == item.getId() && value.equals(""))))
                || (flag && (titel.equals("is") && view.getId() == item.getId() && !value.equals(item.getOptional())))
                || (flag && (titel.equals("greater") && view.getId() == item.getId() && Integer.parseInt(value) <= Integer.parseInt(item.getOptional())))
                || (flag && (titel.equals("less") && view.getId() == item.getId() && Integer.parseInt(value) >= Integer.parseInt(item.getOptional())))
                || (flag && (titel.equals("answered") && view.getId() == item.getId() && !value.equals("")))) {
            return true;
        }
        return false;
    }


}
