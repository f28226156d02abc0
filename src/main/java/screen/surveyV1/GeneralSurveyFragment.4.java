package screen.surveyV1;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import id.datahub.inf.EditTextDialogListener;
import id.datahub.model.Condition;
import id.datahub.model.ConditionRuleModel;
import id.datahub.ui.AutoCompleteField8V;
import id.datahub.ui.Barcode8v;
import id.datahub.ui.DateField;
import id.datahub.ui.DateTimeField;
import id.datahub.ui.Gps8v;
import id.datahub.ui.Gpx8v;
import id.datahub.ui.Image8v;
import id.datahub.ui.MultiSelectionField8V;
import id.datahub.ui.MultiSelectionImage;
import id.datahub.ui.NumberField8V;
import id.datahub.ui.SelectLocation8v;
import id.datahub.ui.Signature8v;
import id.datahub.ui.SingleSelectField8V;
import id.datahub.ui.SingleSelectImageField8V;
import id.datahub.ui.SliderNumber8V;
import id.datahub.ui.SliderText8V;
import id.datahub.ui.StaticTextField;
import id.datahub.ui.TextField8V;
import id.datahub.ui.TimeField;
import id.datahub.ui.Video8v;
import id.datahub.ui.Voice8v;
import id.datahub.util.Shortcut;
import java.util.Calendar;

public class GeneralSurveyFragment extends Fragment implements EditTextDialogListener {
    private Barcode8v barcode8v;
    private Image8v image8v;
    private Video8v video8v;
    private Voice8v voice8v;
    private Gps8v gps8v;
    private Gpx8v gpx8v;
    private Signature8v signature8v;

    // Re-evaluates the display conditions of every child component that depends on the changed view,
    // descending into nested view groups.
    private void loopCheckComponent(ViewGroup viewGroup, final View view, Object object){
        // Each direct child is checked against its own display condition. A child is then searched
        // recursively if it is a ViewGroup, so nested components are reached at any depth.
        for (int j = 0; j < viewGroup.getChildCount(); j++) {
            View components =  viewGroup.getChildAt(j);

            // Every branch below follows the same rule set. Only rules whose id equals the changed
            // view's id are looked at. When the combinator is "AND", a passing rule shows the
            // component and moves on to the next rule. A failing rule decides at once and stops
            // the rule loop: the component is hidden when the condition is a "show" condition, and
            // shown otherwise. Any combinator other than "AND" is treated the other way round. A
            // passing rule decides at once and stops the loop, showing when isShow() and hiding
            // otherwise. A failing rule shows the component and moves on. Caption and description
            // follow the component's own visibility so that no orphan label stays on screen.
            if(components instanceof  Gps8v){
                final Gps8v gps8v = ((Gps8v) components);
                if(gps8v.getChildrenModel().getOptions() != null){
                    if(gps8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = gps8v.getChildrenModel().getOptions().getCondition();

                        // A component with no matching rule is left exactly as it was. Only rules
                        // keyed to the changed view's id can change it.
                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                // The combinator is compared by exact, case-sensitive equality, so
                                // "and" or "And" takes the non-AND branch.
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        gps8v.setVisibility(View.VISIBLE);
                                        gps8v.getTextCaption().setVisibility(View.VISIBLE);
                                        gps8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }else{
                                        // For AND, one failing rule is enough to decide. The break
                                        // keeps a later passing rule from turning the component
                                        // visible again.
                                        if(!condition.isShow()) {
                                            gps8v.setVisibility(View.VISIBLE);
                                            gps8v.getTextCaption().setVisibility(View.VISIBLE);
                                            gps8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            gps8v.setVisibility(View.GONE);
                                            gps8v.getTextCaption().setVisibility(View.GONE);
                                            gps8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    // For the non-AND path, the first passing rule decides the
                                    // result and the break ends the scan. Failing rules only reset
                                    // to visible, so a later passing rule can still override them.
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            gps8v.setVisibility(View.VISIBLE);
                                            gps8v.getTextCaption().setVisibility(View.VISIBLE);
                                            gps8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            gps8v.setVisibility(View.GONE);
                                            gps8v.getTextCaption().setVisibility(View.GONE);
                                            gps8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        gps8v.setVisibility(View.VISIBLE);
                                        gps8v.getTextCaption().setVisibility(View.VISIBLE);
                                        gps8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof  Gpx8v){
                final Gpx8v gpx8v = ((Gpx8v) components);
                if(gpx8v.getChildrenModel().getOptions() != null){
                    if(gpx8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = gpx8v.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        gpx8v.setVisibility(View.VISIBLE);
                                        gpx8v.getTextCaption().setVisibility(View.VISIBLE);
                                        gpx8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }else{
                                        if(!condition.isShow()) {
                                            gpx8v.setVisibility(View.VISIBLE);
                                            gpx8v.getTextCaption().setVisibility(View.VISIBLE);
                                            gpx8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            gpx8v.setVisibility(View.GONE);
                                            gpx8v.getTextCaption().setVisibility(View.GONE);
                                            gpx8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            gpx8v.setVisibility(View.VISIBLE);
                                            gpx8v.getTextCaption().setVisibility(View.VISIBLE);
                                            gpx8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            gpx8v.getTextCaption().setVisibility(View.GONE);
                                            gpx8v.getTextDescription().setVisibility(View.GONE);
                                            gpx8v.setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        gpx8v.setVisibility(View.VISIBLE);
                                        gpx8v.getTextCaption().setVisibility(View.VISIBLE);
                                        gpx8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof  Barcode8v){
                final Barcode8v barcode8v = ((Barcode8v) components);

                // A null barcode is normalised to an empty string before evaluation. Code that
                // reads getCode() later then sees "" rather than null.
                if(barcode8v.getCode() == null){
                    barcode8v.setCode("");
                }
                if(barcode8v.getChildrenModel().getOptions() != null){
                    if(barcode8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = barcode8v.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        barcode8v.setVisibility(View.VISIBLE);
                                        barcode8v.getTextCaption().setVisibility(View.VISIBLE);
                                        barcode8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }else{
                                        if(!condition.isShow()) {
                                            barcode8v.setVisibility(View.VISIBLE);
                                            barcode8v.getTextCaption().setVisibility(View.VISIBLE);
                                            barcode8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            barcode8v.setVisibility(View.GONE);
                                            barcode8v.getTextCaption().setVisibility(View.GONE);
                                            barcode8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            barcode8v.setVisibility(View.VISIBLE);
                                            barcode8v.getTextCaption().setVisibility(View.VISIBLE);
                                            barcode8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            barcode8v.setVisibility(View.GONE);
                                            barcode8v.getTextCaption().setVisibility(View.GONE);
                                            barcode8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        barcode8v.setVisibility(View.VISIBLE);
                                        barcode8v.getTextCaption().setVisibility(View.VISIBLE);
                                        barcode8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof  Image8v){
                final Image8v image8v = ((Image8v) components);
                // Same normalisation as for the barcode: an unset image path becomes "".
                if(image8v.getImagePath() == null){
                    image8v.setImagePath("");
                }
                    if(image8v.getChildrenModel().getOptions() != null){
                        if(image8v.getChildrenModel().getOptions().getCondition() != null) {
                            Condition condition = image8v.getChildrenModel().getOptions().getCondition();

                            for (ConditionRuleModel condit : condition.getConditions()) {
                                if (condit.getId() == view.getId()) {
                                    if(condition.getBool().equals("AND")){
                                        if(checked(condit, view, object)){
                                            image8v.setVisibility(View.VISIBLE);
                                            image8v.getTextCaption().setVisibility(View.VISIBLE);
                                            image8v.getTextDescription().setVisibility(View.VISIBLE);
                                        }else{
                                            if(!condition.isShow()) {
                                                image8v.setVisibility(View.VISIBLE);
                                                image8v.getTextCaption().setVisibility(View.VISIBLE);
                                                image8v.getTextDescription().setVisibility(View.VISIBLE);
                                                break;
                                            }else{
                                                image8v.setVisibility(View.GONE);
                                                image8v.getTextCaption().setVisibility(View.GONE);
                                                image8v.getTextDescription().setVisibility(View.GONE);
                                                break;
                                            }
                                        }
                                    }else{
                                        if(checked(condit, view, object)){
                                            if(condition.isShow()) {
                                                image8v.setVisibility(View.VISIBLE);
                                                image8v.getTextCaption().setVisibility(View.VISIBLE);
                                                image8v.getTextDescription().setVisibility(View.VISIBLE);
                                                break;
                                            }else{
                                                image8v.setVisibility(View.GONE);
                                                image8v.getTextCaption().setVisibility(View.GONE);
                                                image8v.getTextDescription().setVisibility(View.GONE);
                                                break;
                                            }
                                        }else{
                                            image8v.setVisibility(View.VISIBLE);
                                            image8v.getTextCaption().setVisibility(View.VISIBLE);
                                            image8v.getTextDescription().setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                    }
                }
            }else if(components instanceof  Video8v){
                final Video8v video8v = ((Video8v) components);
                // An unset video path becomes "" so that readers of getPathVideo() never get null.
                if(video8v.getPathVideo() == null){
                    video8v.setPathVideo("");
                }
                if(video8v.getChildrenModel().getOptions() != null){
                    if(video8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = video8v.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        video8v.setVisibility(View.VISIBLE);
                                        video8v.getTextCaption().setVisibility(View.VISIBLE);
                                        video8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }else{
                                        if(!condition.isShow()) {
                                            video8v.setVisibility(View.VISIBLE);
                                            video8v.getTextCaption().setVisibility(View.VISIBLE);
                                            video8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            video8v.setVisibility(View.GONE);
                                            video8v.getTextCaption().setVisibility(View.GONE);
                                            video8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            video8v.setVisibility(View.VISIBLE);
                                            video8v.getTextCaption().setVisibility(View.VISIBLE);
                                            video8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            video8v.setVisibility(View.GONE);
                                            video8v.getTextCaption().setVisibility(View.GONE);
                                            video8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        video8v.setVisibility(View.VISIBLE);
                                        video8v.getTextCaption().setVisibility(View.VISIBLE);
                                        video8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof  Voice8v){
                final Voice8v voice8v = ((Voice8v) components);
                // An unset voice path becomes "" so that readers of getPathVoice() never get null.
                if(voice8v.getPathVoice() == null){
                    voice8v.setPathVoice("");
                }
                if(voice8v.getChildrenModel().getOptions() != null){
                    if(voice8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = voice8v.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        voice8v.setVisibility(View.VISIBLE);
                                        voice8v.getTextCaption().setVisibility(View.VISIBLE);
                                        voice8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }else{
                                        if(!condition.isShow()) {
                                            voice8v.setVisibility(View.VISIBLE);
                                            voice8v.getTextCaption().setVisibility(View.VISIBLE);
                                            voice8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            voice8v.setVisibility(View.GONE);
                                            voice8v.getTextCaption().setVisibility(View.GONE);
                                            voice8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            voice8v.setVisibility(View.VISIBLE);
                                            voice8v.getTextCaption().setVisibility(View.VISIBLE);
                                            voice8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            voice8v.setVisibility(View.GONE);
                                            voice8v.getTextCaption().setVisibility(View.GONE);
                                            voice8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        voice8v.setVisibility(View.VISIBLE);
                                        voice8v.getTextCaption().setVisibility(View.VISIBLE);
                                        voice8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof DateTimeField){
                final DateTimeField dateTimeField = ((DateTimeField) components);

                // The timestamp is refreshed from the pickers on every pass, whether or not this
                // field has a condition. Calendar starts at the current instant, so seconds and
                // milliseconds come from "now" and not from the pickers. DatePicker months are
                // zero-based like Calendar.MONTH, so no offset is needed. For example, picking
                // March gives month 2 in both.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, dateTimeField.getMyDatePicker().getDayOfMonth());
                calendar.set(Calendar.MONTH, dateTimeField.getMyDatePicker().getMonth());
                calendar.set(Calendar.YEAR, dateTimeField.getMyDatePicker().getYear());
                calendar.set(Calendar.HOUR_OF_DAY, dateTimeField.getMyTimePicker().getCurrentHour());
                calendar.set(Calendar.MINUTE, dateTimeField.getMyTimePicker().getCurrentMinute());
                dateTimeField.setTimestamp(Shortcut.timestamp(calendar));

                if(dateTimeField.getChildrenModel().getOptions() != null){
                    if(dateTimeField.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = dateTimeField.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        dateTimeField.setVisibility(View.VISIBLE);
                                        dateTimeField.getTextCaption().setVisibility(View.VISIBLE);
                                        dateTimeField.getTextDescription().setVisibility(View.VISIBLE);
                                    }else{
                                        if(!condition.isShow()) {
                                            dateTimeField.setVisibility(View.VISIBLE);
                                            dateTimeField.getTextCaption().setVisibility(View.VISIBLE);
                                            dateTimeField.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            dateTimeField.getTextCaption().setVisibility(View.GONE);
                                            dateTimeField.getTextDescription().setVisibility(View.GONE);
                                            dateTimeField.setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            dateTimeField.setVisibility(View.VISIBLE);
                                            dateTimeField.getTextCaption().setVisibility(View.VISIBLE);
                                            dateTimeField.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            dateTimeField.setVisibility(View.GONE);
                                            dateTimeField.getTextCaption().setVisibility(View.GONE);
                                            dateTimeField.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        dateTimeField.setVisibility(View.VISIBLE);
                                        dateTimeField.getTextCaption().setVisibility(View.VISIBLE);
                                        dateTimeField.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof DateField){
                final DateField date = ((DateField) components);

                // Same refresh as DateTimeField but date-only. Hour, minute and smaller fields
                // keep the current time of day, so two passes on the same date can give different
                // timestamps.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, date.getMyDatePicker().getDayOfMonth());
                calendar.set(Calendar.MONTH, date.getMyDatePicker().getMonth());
                calendar.set(Calendar.YEAR, date.getMyDatePicker().getYear());
                date.setTimestamp(Shortcut.timestamp(calendar));

                if(date.getChildrenModel().getOptions() != null){
                    if(date.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = date.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        date.setVisibility(View.VISIBLE);
                                        date.getTextCaption().setVisibility(View.VISIBLE);
                                        date.getTextDescription().setVisibility(View.VISIBLE);
                                    }else{
                                        if(!condition.isShow()) {
                                            date.setVisibility(View.VISIBLE);
                                            date.getTextCaption().setVisibility(View.VISIBLE);
                                            date.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            date.setVisibility(View.GONE);
                                            date.getTextCaption().setVisibility(View.GONE);
                                            date.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            date.setVisibility(View.VISIBLE);
                                            date.getTextCaption().setVisibility(View.VISIBLE);
                                            date.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            date.setVisibility(View.GONE);
                                            date.getTextCaption().setVisibility(View.GONE);
                                            date.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        date.setVisibility(View.VISIBLE);
                                        date.getTextCaption().setVisibility(View.VISIBLE);
                                        date.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof TimeField){
                final TimeField time = ((TimeField) components);

                // The time is stored as hour and minute joined by ":" with no zero padding. For
                // example, 9 and 5 give "9:5" and 14 and 30 give "14:30". Anything that parses
                // this value must accept one-digit parts.
                time.setTimeSelected(time.getMyTimePicker().getCurrentHour()
                        + ":" + time.getMyTimePicker().getCurrentMinute());

                if(time.getChildrenModel().getOptions() != null){
                    if(time.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = time.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        // For time, signature and input fields, the enabled state
                                        // is changed together with visibility, so hidden fields do
                                        // not take input. On the AND failing path with a "hide"
                                        // condition (isShow false), the enabled state is not
                                        // changed here.
                                        time.setEnabled(true);
                                        time.setVisibility(View.VISIBLE);
                                        time.getTextCaption().setVisibility(View.VISIBLE);
                                        time.getTextDescription().setVisibility(View.VISIBLE);
                                    }else{
                                        if(!condition.isShow()) {
                                            time.setVisibility(View.VISIBLE);
                                            time.getTextCaption().setVisibility(View.VISIBLE);
                                            time.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            time.setEnabled(false);
                                            time.setVisibility(View.GONE);
                                            time.getTextCaption().setVisibility(View.GONE);
                                            time.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            time.setEnabled(true);
                                            time.setVisibility(View.VISIBLE);
                                            time.getTextCaption().setVisibility(View.VISIBLE);
                                            time.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            time.setEnabled(false);
                                            time.setVisibility(View.GONE);
                                            time.getTextCaption().setVisibility(View.GONE);
                                            time.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        time.setEnabled(true);
                                        time.setVisibility(View.VISIBLE);
                                        time.getTextCaption().setVisibility(View.VISIBLE);
                                        time.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof Signature8v){
                final Signature8v signature8v = ((Signature8v) components);
                if(signature8v.getImagePath() == null){
                    signature8v.setImagePath("");
                }
                if(signature8v.getChildrenModel().getOptions() != null){
                    if(signature8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = signature8v.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        signature8v.setEnabled(true);
                                        signature8v.setVisibility(View.VISIBLE);
                                        signature8v.getTextCaption().setVisibility(View.VISIBLE);
                                        signature8v.getTextDescription().setVisibility(View.VISIBLE);

                                    }else{
                                        if(!condition.isShow()) {
                                            signature8v.setVisibility(View.VISIBLE);
                                            signature8v.getTextCaption().setVisibility(View.VISIBLE);
                                            signature8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            signature8v.setEnabled(false);
                                            signature8v.setVisibility(View.GONE);
                                            signature8v.getTextCaption().setVisibility(View.GONE);
                                            signature8v.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            signature8v.setEnabled(true);
                                            signature8v.setVisibility(View.VISIBLE);
                                            signature8v.getTextCaption().setVisibility(View.VISIBLE);
                                            signature8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            signature8v.setEnabled(false);
                                            signature8v.setVisibility(View.GONE);
                                            signature8v.getTextCaption().setVisibility(View.GONE);
                                            signature8v.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }else{
                                        signature8v.setEnabled(true);
                                        signature8v.setVisibility(View.VISIBLE);
                                        signature8v.getTextCaption().setVisibility(View.VISIBLE);
                                        signature8v.getTextDescription().setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof TextField8V){
                final TextField8V text = ((TextField8V) components);

                if(text.getChildrenModel().getOptions() != null){
                    if(text.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = text.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        // Text-like fields also toggle their edit button, because
                                        // disabling the container alone leaves that button active.
                                        text.setEnabled(true);
                                        text.getButtonEdit().setEnabled(true);
                                        text.setVisibility(View.VISIBLE);
                                        text.getTextCaption().setVisibility(View.VISIBLE);
                                        text.getTextDescription().setVisibility(View.VISIBLE);
                                    }else{
                                        if(!condition.isShow()) {
                                            text.setEnabled(true);
                                            text.getButtonEdit().setEnabled(true);
                                            text.setVisibility(View.VISIBLE);
                                            text.getTextCaption().setVisibility(View.VISIBLE);
                                            text.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            text.setEnabled(false);
                                            text.getButtonEdit().setEnabled(false);
                                            text.setVisibility(View.GONE);
                                            text.getTextCaption().setVisibility(View.GONE);
                                            text.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            text.setEnabled(true);
                                            text.getButtonEdit().setEnabled(true);
                                            text.setVisibility(View.VISIBLE);
                                            text.getTextCaption().setVisibility(View.VISIBLE);
                                            text.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            text.setEnabled(false);
                                            text.getButtonEdit().setEnabled(false);
                                            text.setVisibility(View.GONE);
                                            text.getTextCaption().setVisibility(View.GONE);
                                            text.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        // For text fields, a failing non-AND rule does not just
                                        // show the field. When the changed value is "" or "0", the
                                        // field is hidden and disabled; otherwise it is shown.
                                        // object must not be null here, because equals is called
                                        // on it.
                                        if(object.equals("") || object.equals("0")) {
                                            text.setEnabled(false);
                                            text.getButtonEdit().setEnabled(false);
                                            text.setVisibility(View.GONE);
                                            text.getTextCaption().setVisibility(View.GONE);
                                            text.getTextDescription().setVisibility(View.GONE);
                                        }else{
                                            text.setEnabled(true);
                                            text.getButtonEdit().setEnabled(true);
                                            text.setVisibility(View.VISIBLE);
                                            text.getTextCaption().setVisibility(View.VISIBLE);
                                            text.getTextDescription().setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof AutoCompleteField8V){
                final AutoCompleteField8V autoCompleteField8V = ((AutoCompleteField8V) components);

                if(autoCompleteField8V.getChildrenModel().getOptions() != null){
                    if(autoCompleteField8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = autoCompleteField8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        autoCompleteField8V.setEnabled(true);
                                        autoCompleteField8V.getButtonEdit().setEnabled(true);
                                        autoCompleteField8V.setVisibility(View.VISIBLE);
                                        autoCompleteField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        autoCompleteField8V.getTextDescription().setVisibility(View.VISIBLE);

                                    }else{
                                        if(!condition.isShow()) {
                                            autoCompleteField8V.setEnabled(true);
                                            autoCompleteField8V.getButtonEdit().setEnabled(true);
                                            autoCompleteField8V.setVisibility(View.VISIBLE);
                                            autoCompleteField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            autoCompleteField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            autoCompleteField8V.setEnabled(false);
                                            autoCompleteField8V.getButtonEdit().setEnabled(false);
                                            autoCompleteField8V.setVisibility(View.GONE);
                                            autoCompleteField8V.getTextCaption().setVisibility(View.GONE);
                                            autoCompleteField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            autoCompleteField8V.setEnabled(true);
                                            autoCompleteField8V.getButtonEdit().setEnabled(true);
                                            autoCompleteField8V.setVisibility(View.VISIBLE);
                                            autoCompleteField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            autoCompleteField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            autoCompleteField8V.setEnabled(false);
                                            autoCompleteField8V.getButtonEdit().setEnabled(false);
                                            autoCompleteField8V.setVisibility(View.GONE);
                                            autoCompleteField8V.getTextCaption().setVisibility(View.GONE);
                                            autoCompleteField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }else{
                                        autoCompleteField8V.setEnabled(true);
                                        autoCompleteField8V.getButtonEdit().setEnabled(true);
                                        autoCompleteField8V.setVisibility(View.VISIBLE);
                                        autoCompleteField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        autoCompleteField8V.getTextDescription().setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof SliderNumber8V){
                final SliderNumber8V sliderNumber8V = ((SliderNumber8V) components);

                if(sliderNumber8V.getChildrenModel().getOptions() != null){
                    if(sliderNumber8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = sliderNumber8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        sliderNumber8V.setEnabled(true);
                                        // Sliders disable their SeekBar along with the container
                                        // so that the value cannot be dragged while the slider is
                                        // hidden.
                                        sliderNumber8V.getSeekBar().setEnabled(true);
                                        sliderNumber8V.setVisibility(View.VISIBLE);
                                        sliderNumber8V.getTextCaption().setVisibility(View.VISIBLE);
                                        sliderNumber8V.getTextDescription().setVisibility(View.VISIBLE);

                                    }else{
                                        if(!condition.isShow()) {
                                            sliderNumber8V.setEnabled(true);
                                            sliderNumber8V.getSeekBar().setEnabled(true);
                                            sliderNumber8V.setVisibility(View.VISIBLE);
                                            sliderNumber8V.getTextCaption().setVisibility(View.VISIBLE);
                                            sliderNumber8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            sliderNumber8V.setEnabled(false);
                                            sliderNumber8V.getSeekBar().setEnabled(false);
                                            sliderNumber8V.setVisibility(View.GONE);
                                            sliderNumber8V.getTextCaption().setVisibility(View.GONE);
                                            sliderNumber8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            sliderNumber8V.setEnabled(true);
                                            sliderNumber8V.getSeekBar().setEnabled(true);
                                            sliderNumber8V.setVisibility(View.VISIBLE);
                                            sliderNumber8V.getTextCaption().setVisibility(View.VISIBLE);
                                            sliderNumber8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            sliderNumber8V.setEnabled(false);
                                            sliderNumber8V.getSeekBar().setEnabled(false);
                                            sliderNumber8V.setVisibility(View.GONE);
                                            sliderNumber8V.getTextCaption().setVisibility(View.GONE);
                                            sliderNumber8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }else{
                                        sliderNumber8V.setEnabled(true);
                                        sliderNumber8V.getSeekBar().setEnabled(true);
                                        sliderNumber8V.setVisibility(View.VISIBLE);
                                        sliderNumber8V.getTextCaption().setVisibility(View.VISIBLE);
                                        sliderNumber8V.getTextDescription().setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof SliderText8V) {
                final SliderText8V sliderText8V = ((SliderText8V) components);

                if (sliderText8V.getChildrenModel().getOptions() != null) {
                    if (sliderText8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = sliderText8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if (condition.getBool().equals("AND")) {
                                    if (checked(condit, view, object)) {
                                        sliderText8V.setEnabled(true);
                                        sliderText8V.getSeekBar().setEnabled(true);
                                        sliderText8V.setVisibility(View.VISIBLE);
                                        sliderText8V.getTextCaption().setVisibility(View.VISIBLE);
                                        sliderText8V.getTextDescription().setVisibility(View.VISIBLE);
                                    } else {
                                        if (!condition.isShow()) {
                                            sliderText8V.setEnabled(true);
                                            sliderText8V.getSeekBar().setEnabled(true);
                                            sliderText8V.setVisibility(View.VISIBLE);
                                            sliderText8V.getTextCaption().setVisibility(View.VISIBLE);
                                            sliderText8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            sliderText8V.setEnabled(false);
                                            sliderText8V.getSeekBar().setEnabled(false);
                                            sliderText8V.setVisibility(View.GONE);
                                            sliderText8V.getTextCaption().setVisibility(View.GONE);
                                            sliderText8V.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                } else {
                                    if (checked(condit, view, object)) {
                                        if (condition.isShow()) {
                                            sliderText8V.setEnabled(true);
                                            sliderText8V.getSeekBar().setEnabled(true);
                                            sliderText8V.setVisibility(View.VISIBLE);
                                            sliderText8V.getTextCaption().setVisibility(View.VISIBLE);
                                            sliderText8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            sliderText8V.setEnabled(false);
                                            sliderText8V.getSeekBar().setEnabled(false);
                                            sliderText8V.setVisibility(View.GONE);
                                            sliderText8V.getTextCaption().setVisibility(View.GONE);
                                            sliderText8V.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    } else {
                                        sliderText8V.setEnabled(true);
                                        sliderText8V.getSeekBar().setEnabled(true);
                                        sliderText8V.setVisibility(View.VISIBLE);
                                        sliderText8V.getTextCaption().setVisibility(View.VISIBLE);
                                        sliderText8V.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof StaticTextField){
                final StaticTextField staticTextField = ((StaticTextField) components);

                if(staticTextField.getChildrenModel().getOptions() != null){
                    if(staticTextField.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = staticTextField.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    // Static text has no caption handled here. Its description is
                                    // set VISIBLE in every branch, including the ones that hide
                                    // the component itself, so only the container's visibility
                                    // actually changes.
                                    if(checked(condit, view, object)){
                                        staticTextField.setEnabled(true);
                                        staticTextField.setVisibility(View.VISIBLE);
                                        staticTextField.getTextDescription().setVisibility(View.VISIBLE);

                                    }else{
                                        if(!condition.isShow()) {
                                            staticTextField.setEnabled(true);
                                            staticTextField.setVisibility(View.VISIBLE);
                                            staticTextField.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            staticTextField.setEnabled(false);
                                            staticTextField.setVisibility(View.GONE);
                                            staticTextField.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            staticTextField.setEnabled(true);
                                            staticTextField.setVisibility(View.VISIBLE);
                                            staticTextField.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            staticTextField.setEnabled(false);
                                            staticTextField.setVisibility(View.GONE);
                                            staticTextField.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }
                                    }else{
                                        staticTextField.setEnabled(true);
                                        staticTextField.setVisibility(View.VISIBLE);
                                        staticTextField.getTextDescription().setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof SingleSelectImageField8V){
                final SingleSelectImageField8V singleSelectImageField8V = ((SingleSelectImageField8V) components);

                if(singleSelectImageField8V.getChildrenModel().getOptions() != null){
                    if(singleSelectImageField8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = singleSelectImageField8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        singleSelectImageField8V.setEnabled(true);
                                        singleSelectImageField8V.getButtonEdit().setEnabled(true);
                                        singleSelectImageField8V.setVisibility(View.VISIBLE);
                                        singleSelectImageField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        singleSelectImageField8V.getTextDescription().setVisibility(View.VISIBLE);

                                    }else{
                                        if(!condition.isShow()) {
                                            singleSelectImageField8V.setEnabled(true);
                                            singleSelectImageField8V.getButtonEdit().setEnabled(true);
                                            singleSelectImageField8V.setVisibility(View.VISIBLE);
                                            singleSelectImageField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            singleSelectImageField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            singleSelectImageField8V.setEnabled(false);
                                            singleSelectImageField8V.getButtonEdit().setEnabled(false);
                                            singleSelectImageField8V.setVisibility(View.GONE);
                                            singleSelectImageField8V.getTextCaption().setVisibility(View.GONE);
                                            singleSelectImageField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            singleSelectImageField8V.setEnabled(true);
                                            singleSelectImageField8V.getButtonEdit().setEnabled(true);
                                            singleSelectImageField8V.setVisibility(View.VISIBLE);
                                            singleSelectImageField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            singleSelectImageField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            singleSelectImageField8V.setEnabled(false);
                                            singleSelectImageField8V.getButtonEdit().setEnabled(false);
                                            singleSelectImageField8V.setVisibility(View.GONE);
                                            singleSelectImageField8V.getTextCaption().setVisibility(View.GONE);
                                            singleSelectImageField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }else{
                                        // The single image select hides on a failing non-AND rule
                                        // only when the changed value is exactly "". Unlike the
                                        // text field, "0" still shows it.
                                        if(object.equals("")) {
                                            singleSelectImageField8V.setEnabled(false);
                                            singleSelectImageField8V.getButtonEdit().setEnabled(false);
                                            singleSelectImageField8V.setVisibility(View.GONE);
                                            singleSelectImageField8V.getTextCaption().setVisibility(View.GONE);
                                            singleSelectImageField8V.getTextDescription().setVisibility(View.GONE);

                                        }else{
                                            singleSelectImageField8V.setEnabled(true);
                                            singleSelectImageField8V.getButtonEdit().setEnabled(true);
                                            singleSelectImageField8V.setVisibility(View.VISIBLE);
                                            singleSelectImageField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            singleSelectImageField8V.getTextDescription().setVisibility(View.VISIBLE);

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof SingleSelectField8V){
                final SingleSelectField8V singleSelectField8V = ((SingleSelectField8V) components);

                if(singleSelectField8V.getChildrenModel().getOptions() != null){
                    if(singleSelectField8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = singleSelectField8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        singleSelectField8V.setEnabled(true);
                                        singleSelectField8V.getButtonEdit().setEnabled(true);
                                        singleSelectField8V.setVisibility(View.VISIBLE);
                                        singleSelectField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        singleSelectField8V.getTextDescription().setVisibility(View.VISIBLE);

                                    }else{
                                        if(!condition.isShow()) {
                                            singleSelectField8V.setEnabled(true);
                                            singleSelectField8V.getButtonEdit().setEnabled(true);
                                            singleSelectField8V.setVisibility(View.VISIBLE);
                                            singleSelectField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            singleSelectField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            singleSelectField8V.setEnabled(false);
                                            singleSelectField8V.getButtonEdit().setEnabled(false);
                                            singleSelectField8V.setVisibility(View.GONE);
                                            singleSelectField8V.getTextCaption().setVisibility(View.GONE);
                                            singleSelectField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            singleSelectField8V.setEnabled(true);
                                            singleSelectField8V.getButtonEdit().setEnabled(true);
                                            singleSelectField8V.setVisibility(View.VISIBLE);
                                            singleSelectField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            singleSelectField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            singleSelectField8V.setEnabled(false);
                                            singleSelectField8V.getButtonEdit().setEnabled(false);
                                            singleSelectField8V.setVisibility(View.GONE);
                                            singleSelectField8V.getTextCaption().setVisibility(View.GONE);
                                            singleSelectField8V.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        singleSelectField8V.setEnabled(true);
                                        singleSelectField8V.getButtonEdit().setEnabled(true);
                                        singleSelectField8V.setVisibility(View.VISIBLE);
                                        singleSelectField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        singleSelectField8V.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof MultiSelectionField8V){
                final MultiSelectionField8V multiSelectionField8V = ((MultiSelectionField8V) components);

                if(multiSelectionField8V.getChildrenModel().getOptions() != null){
                    if(multiSelectionField8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = multiSelectionField8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        multiSelectionField8V.setEnabled(true);
                                        multiSelectionField8V.getButtonEdit().setEnabled(true);
                                        multiSelectionField8V.setVisibility(View.VISIBLE);
                                        multiSelectionField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        multiSelectionField8V.getTextDescription().setVisibility(View.VISIBLE);

                                    }else{
                                        if(!condition.isShow()) {
                                            multiSelectionField8V.setEnabled(true);
                                            multiSelectionField8V.getButtonEdit().setEnabled(true);
                                            multiSelectionField8V.setVisibility(View.VISIBLE);
                                            multiSelectionField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            multiSelectionField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            multiSelectionField8V.setEnabled(false);
                                            multiSelectionField8V.getButtonEdit().setEnabled(false);
                                            multiSelectionField8V.setVisibility(View.GONE);
                                            multiSelectionField8V.getTextCaption().setVisibility(View.GONE);
                                            multiSelectionField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            multiSelectionField8V.setEnabled(true);
                                            multiSelectionField8V.getButtonEdit().setEnabled(true);
                                            multiSelectionField8V.setVisibility(View.VISIBLE);
                                            multiSelectionField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            multiSelectionField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            multiSelectionField8V.setEnabled(false);
                                            multiSelectionField8V.getButtonEdit().setEnabled(false);
                                            multiSelectionField8V.setVisibility(View.GONE);
                                            multiSelectionField8V.getTextCaption().setVisibility(View.GONE);
                                            multiSelectionField8V.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        multiSelectionField8V.setEnabled(true);
                                        multiSelectionField8V.getButtonEdit().setEnabled(true);
                                        multiSelectionField8V.setVisibility(View.VISIBLE);
                                        multiSelectionField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        multiSelectionField8V.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof MultiSelectionImage){
                final MultiSelectionImage multiSelectionImage = ((MultiSelectionImage) components);

                if(multiSelectionImage.getChildrenModel().getOptions() != null){
                    if(multiSelectionImage.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = multiSelectionImage.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        multiSelectionImage.setEnabled(true);
                                        multiSelectionImage.getButtonEdit().setEnabled(true);
                                        multiSelectionImage.setVisibility(View.VISIBLE);
                                        multiSelectionImage.getTextCaption().setVisibility(View.VISIBLE);
                                        multiSelectionImage.getTextDescription().setVisibility(View.VISIBLE);

                                    }else{
                                        if(!condition.isShow()) {
                                            multiSelectionImage.setEnabled(true);
                                            multiSelectionImage.getButtonEdit().setEnabled(true);
                                            multiSelectionImage.setVisibility(View.VISIBLE);
                                            multiSelectionImage.getTextCaption().setVisibility(View.VISIBLE);
                                            multiSelectionImage.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            multiSelectionImage.setEnabled(false);
                                            multiSelectionImage.getButtonEdit().setEnabled(false);
                                            multiSelectionImage.setVisibility(View.GONE);
                                            multiSelectionImage.getTextCaption().setVisibility(View.GONE);
                                            multiSelectionImage.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            multiSelectionImage.setEnabled(true);
                                            multiSelectionImage.getButtonEdit().setEnabled(true);
                                            multiSelectionImage.setVisibility(View.VISIBLE);
                                            multiSelectionImage.getTextCaption().setVisibility(View.VISIBLE);
                                            multiSelectionImage.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            multiSelectionImage.setEnabled(false);
                                            multiSelectionImage.getButtonEdit().setEnabled(false);
                                            multiSelectionImage.setVisibility(View.GONE);
                                            multiSelectionImage.getTextCaption().setVisibility(View.GONE);
                                            multiSelectionImage.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        multiSelectionImage.setEnabled(true);
                                        multiSelectionImage.getButtonEdit().setEnabled(true);
                                        multiSelectionImage.setVisibility(View.VISIBLE);
                                        multiSelectionImage.getTextCaption().setVisibility(View.VISIBLE);
                                        multiSelectionImage.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof NumberField8V){
                final NumberField8V numberField8V = ((NumberField8V) components);

                if(numberField8V.getChildrenModel().getOptions() != null){
                    if(numberField8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = numberField8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        numberField8V.setEnabled(true);
                                        numberField8V.getButtonEdit().setEnabled(true);
                                        numberField8V.setVisibility(View.VISIBLE);
                                        numberField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        numberField8V.getTextDescription().setVisibility(View.VISIBLE);

                                    }else{
                                        if(!condition.isShow()) {
                                            numberField8V.setEnabled(true);
                                            numberField8V.getButtonEdit().setEnabled(true);
                                            numberField8V.setVisibility(View.VISIBLE);
                                            numberField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            numberField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            numberField8V.setEnabled(false);
                                            numberField8V.getButtonEdit().setEnabled(false);
                                            numberField8V.setVisibility(View.GONE);
                                            numberField8V.getTextCaption().setVisibility(View.GONE);
                                            numberField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            numberField8V.setEnabled(true);
                                            numberField8V.getButtonEdit().setEnabled(true);
                                            numberField8V.setVisibility(View.VISIBLE);
                                            numberField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            numberField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            numberField8V.setEnabled(false);
                                            numberField8V.getButtonEdit().setEnabled(false);
                                            numberField8V.setVisibility(View.GONE);
                                            numberField8V.getTextCaption().setVisibility(View.GONE);
                                            numberField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }else{
                                        numberField8V.setEnabled(true);
                                        numberField8V.getButtonEdit().setEnabled(true);
                                        numberField8V.setVisibility(View.VISIBLE);
                                        numberField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        numberField8V.getTextDescription().setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof SelectLocation8v){
                final SelectLocation8v selectLocation8v = ((SelectLocation8v) components);

                if(selectLocation8v.getChildrenModel().getOptions() != null){
                    if(selectLocation8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = selectLocation8v.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        selectLocation8v.setEnabled(true);
                                        selectLocation8v.setVisibility(View.VISIBLE);
                                        selectLocation8v.getTextCaption().setVisibility(View.VISIBLE);
                                        selectLocation8v.getTextDescription().setVisibility(View.VISIBLE);

                                    }else{
                                        if(!condition.isShow()) {
                                            selectLocation8v.setEnabled(true);
                                            selectLocation8v.setVisibility(View.VISIBLE);
                                            selectLocation8v.getTextCaption().setVisibility(View.VISIBLE);
                                            selectLocation8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            selectLocation8v.setEnabled(false);
                                            selectLocation8v.setVisibility(View.GONE);
                                            selectLocation8v.getTextCaption().setVisibility(View.GONE);
                                            selectLocation8v.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            selectLocation8v.setEnabled(true);
                                            selectLocation8v.setVisibility(View.VISIBLE);
                                            selectLocation8v.getTextCaption().setVisibility(View.VISIBLE);
                                            selectLocation8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            selectLocation8v.setEnabled(false);
                                            selectLocation8v.setVisibility(View.GONE);
                                            selectLocation8v.getTextCaption().setVisibility(View.GONE);
                                            selectLocation8v.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }else{
                                        selectLocation8v.setEnabled(true);
                                        selectLocation8v.setVisibility(View.VISIBLE);
                                        selectLocation8v.getTextCaption().setVisibility(View.VISIBLE);
                                        selectLocation8v.getTextDescription().setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This runs after the type-specific branch, not instead of it. A matched component
            // that is also a ViewGroup is searched as well, so conditions on components nested
            // inside it are evaluated too.
            if(components instanceof  ViewGroup) {
                final ViewGroup childCompViewGroup = ((ViewGroup) components);
                loopCheckComponent(childCompViewGroup, view, object);
            }
        }
    }

    /**
     * Saving delegates to loopQuestions, starting from the scroll view that holds the survey.
     */
    public void saveAnswers(ScrollView parent){
        loopQuestions(parent);
    }

}
