/*
 * Binds four views of PickCityActivity by id into its fields: the city RecyclerView, the
 * contact_dialog TextView, the SideBar and the search EditText. No listeners are set, so unbind()
 * only nulls the fields. Each lookup throws an exception naming the field if the id is missing
 * from the layout or the view has another type.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrerel.sports.R;
import com.velrerel.sports.widght.SideBar;

public final class PickCityActivity_ViewBinding implements Unbinder {
  private PickCityActivity target;

  @UiThread
  public PickCityActivity_ViewBinding(PickCityActivity target) {
    // Searches from the decor view, so the activity's content must already be set before this
    // runs, or every lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickCityActivity_ViewBinding(final PickCityActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_city, "field 'recyclerView'", RecyclerView.class);
    target.mContactDialog = Utils.findRequiredViewAsType(source, R.id.contact_dialog, "field 'mContactDialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'sideBar'", SideBar.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    PickCityActivity target = this.target;
    // Guards against unbinding twice: target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mContactDialog = null;
    target.sideBar = null;
    target.searchEdit = null;
  }
}
