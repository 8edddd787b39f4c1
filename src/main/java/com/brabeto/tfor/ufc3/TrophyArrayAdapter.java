/*
 * Shows each trophy as a list row with its name, a type icon and a checkbox. Ticking the box saves
 * the trophy's selected state in the activity's private preferences, keyed by its id, which is the
 * key TrophyParser reads back when it builds trophies. Rows are recycled through a ViewHolder kept
 * in the view tag, and the checkbox tag is pointed at the row's current trophy on every bind.
 * Tapping a row opens a dialog with the trophy's name, icon and description.
 */
package com.brabeto.tfor.ufc3;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TrophyArrayAdapter extends ArrayAdapter<Trophy> {
  /**
   * Supplies the layout inflater and the private preferences store that checkbox changes are
   * written to.
   */
  private final Activity context;
  private final List<Trophy> list;
  /**
   * Cached in the row's tag so that a recycled row skips the findViewById lookups.
   */
  static class ViewHolder {
    protected TextView text;
    protected CheckBox checkbox;
    protected ImageView image;
  }
  public TrophyArrayAdapter(Activity context, List<Trophy> trophyList) {
    super(context, R.layout.trophylistitem, trophyList);
    this.context = context;
    this.list = trophyList;
  }
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View view = null;
    // The checkbox listener is attached only here, once per newly inflated row, and is kept when
    // the row is recycled.
    if (convertView == null) {
      final LayoutInflater inflater = context.getLayoutInflater();
      view = inflater.inflate(R.layout.trophylistitem, null);
      
		final ViewHolder viewHolder = new ViewHolder();
      viewHolder.text = view.findViewById(R.id.label);
      viewHolder.checkbox = view.findViewById(R.id.check);
      viewHolder.image = view.findViewById(R.id.image);
      
      viewHolder.checkbox
          .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
              // The trophy is read from the checkbox tag, not from the captured position, because
              // a recycled row is later bound to other positions and its tag is replaced each
              // time.
              Trophy element = (Trophy) viewHolder.checkbox.getTag();
				element.setSelected(buttonView.isChecked());
              // The checked state is stored under the trophy id as key
              SharedPreferences preferences = context.getPreferences(Activity.MODE_PRIVATE);
				SharedPreferences.Editor pref_editor = preferences.edit();
              // The key is the decimal id as a string, so trophy 7 is stored as "7" with true or
              // false.
              int trophyId = element.getId();
              if (isChecked){
              	pref_editor.putBoolean(""+trophyId,true);
              }else{
              	pref_editor.putBoolean(""+trophyId,false);
              }
              // commit writes synchronously before the listener returns.
              pref_editor.commit();
            }
          });
      view.setTag(viewHolder);
      viewHolder.checkbox.setTag(list.get(position));
    } else {
      view = convertView;
      ((ViewHolder) view.getTag()).checkbox.setTag(list.get(position));
    }
    
    // A new dialog is built on every bind and is attached to this row's click listener.
    final Dialog dialog = new Dialog(parent.getContext());
    dialog.setContentView(R.layout.customdialog);
    dialog.setCancelable(true);
    Button dialogButton = dialog.findViewById(R.id.trophyDialogBtnClose);
    dialogButton.setOnClickListener(new View.OnClickListener() {
  	  
        @Override
        public void onClick(View v) {
      	  dialog.dismiss();
        }
    });
    
    view.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The dialog is filled when the row is clicked, from the trophy at the position
			// captured for this bind.
			dialog.setTitle(list.get(position).getName());
			ImageView image = dialog.findViewById(R.id.dialogTrophyIcon);
			image.setImageResource(getTrophyTypeResourceID(list.get(position).getType().toLowerCase()));
			
			TextView t = dialog.findViewById(R.id.dialogTrophyText);
			t.setText(list.get(position).getDescription());
			dialog.show();
		}
	});
    
    ViewHolder holder = (ViewHolder) view.getTag();
    holder.text.setText(list.get(position).getName());
    // If the recycled box held a different state, this fires the listener, which saves this
    // trophy's own state back under its id. That works only because the checkbox tag already
    // points to this trophy.
    holder.checkbox.setChecked(list.get(position).isSelected());
    holder.image.setImageResource(getTrophyTypeResourceID(list.get(position).getType().toLowerCase()));
    // Trophies 101 and 102 get no checkbox
    if(list.get(position).getId() == 101 || list.get(position).getId() == 102){
    	holder.checkbox.setVisibility(View.INVISIBLE);
    }else{
    	// Reset explicitly, because a recycled row may have been hidden while it showed trophy 101
    	// or 102.
    	holder.checkbox.setVisibility(View.VISIBLE);
    }
    return view;
  }
  /**
   * Expects an already lower-cased type. For example, "GoldDLC" becomes "golddlc" and maps to
   * R.drawable.golddlc. Any string that matches no case keeps R.drawable.bron.
   */
  private int getTrophyTypeResourceID(String trophyType){
	  int resID = R.drawable.bron;
	  if (trophyType.equals("bron")){
		  resID = R.drawable.bron; 
	  }else if (trophyType.equals("silv")){
		  resID = R.drawable.silv; 
	  }else if (trophyType.equals("gold")){
		  resID = R.drawable.gold; 
	  }else if (trophyType.equals("plat")){
		  resID = R.drawable.plat; 
	  }else if (trophyType.equals("brondlc")){
		  resID = R.drawable.brondlc; 
	  }else if (trophyType.equals("silvdlc")){
		  resID = R.drawable.silvdlc; 
	  }else if (trophyType.equals("golddlc")){
		  resID = R.drawable.golddlc; 
	  }else if (trophyType.equals("dlc")){
		  resID = R.drawable.dlc; 
	  }
	  
	  return resID;
  }
}
