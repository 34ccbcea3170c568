/*
 * Binds the dashboard layout to typed fields. Either inflate method inflates
 * R.layout.fragment_dashboard, optionally adds it to a parent, and hands the root to bind. bind
 * looks up each required child by id and builds an immutable holder, so callers read the public
 * final fields instead of calling findViewById themselves. The layout root must be a
 * SwipeRefreshLayout; it is kept both as the private root returned by getRoot and as the public
 * swipeRefresh field. If any required id is absent, bind throws a NullPointerException naming the
 * first missing id, so a partly filled binding is never returned.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import md.medici.medici.R;
import md.medici.medici.views.ProgressBar;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy, handed out by getRoot. It is the same object as swipeRefresh,
   * because bind passes the one cast root view for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView actionsDescription;

  @NonNull
  public final TextView actionsTitle;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references. It is kept here so
   * code can read or change it like any other child.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * A ConstraintLayout Group applies a visibility change to every view it references, so one call
   * can show or hide a whole section.
   */
  @NonNull
  public final Group bottomGroup;

  /**
   * This is the app's own md.medici.medici.views.ProgressBar, not android.widget.ProgressBar, so
   * only that class's API applies.
   */
  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final TextView callLabel;

  @NonNull
  public final TextView callValue;

  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final TextView chatLabel;

  @NonNull
  public final TextView chatValue;

  @NonNull
  public final Barrier consultNumBarrier;

  @NonNull
  public final ImageView feesDots;

  @NonNull
  public final TextView feesLabel;

  @NonNull
  public final TextView feesValue;

  /**
   * Typed as plain View, unlike the ImageView icons, so only View methods are available here
   * without a cast.
   */
  @NonNull
  public final View freeIcon;

  @NonNull
  public final TextView freeLabel;

  @NonNull
  public final TextView freeValue;

  @NonNull
  public final ImageView grossDots;

  @NonNull
  public final TextView grossLabel;

  @NonNull
  public final TextView grossValue;

  /**
   * MPAndroidChart line chart, located the same way as the plain widgets. Data and styling are
   * left to whoever holds the binding.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final ProgressBar lineChartProgress;

  /**
   * Plain View, like freeIcon and paidIcon, and required by bind just as strictly as the text
   * fields.
   */
  @NonNull
  public final View netBackground;

  @NonNull
  public final TextView netLabel;

  @NonNull
  public final TextView netValue;

  @NonNull
  public final View paidIcon;

  @NonNull
  public final TextView paidLabel;

  @NonNull
  public final TextView paidValue;

  /**
   * MPAndroidChart pie chart, required like every other field; a layout without pie_chart makes
   * bind throw.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final ImageView prescriptionIcon;

  @NonNull
  public final TextView prescriptionLabel;

  @NonNull
  public final TextView prescriptionValue;

  @NonNull
  public final ImageView referIcon;

  @NonNull
  public final TextView referLabel;

  @NonNull
  public final TextView referValue;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Group topGroup;

  @NonNull
  public final ProgressBar topProgress;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  /**
   * A Space widget draws nothing and only takes up room in the layout. It still has to exist, or
   * bind fails.
   */
  @NonNull
  public final Space totalValueMargin;

  private FragmentDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView actionsDescription, @NonNull TextView actionsTitle,
      @NonNull Barrier barrier, @NonNull Group bottomGroup, @NonNull ProgressBar bottomProgress,
      @NonNull ImageView callIcon, @NonNull TextView callLabel, @NonNull TextView callValue,
      @NonNull ImageView chatIcon, @NonNull TextView chatLabel, @NonNull TextView chatValue,
      @NonNull Barrier consultNumBarrier, @NonNull ImageView feesDots,
      @NonNull TextView feesLabel, @NonNull TextView feesValue, @NonNull View freeIcon,
      @NonNull TextView freeLabel, @NonNull TextView freeValue, @NonNull ImageView grossDots,
      @NonNull TextView grossLabel, @NonNull TextView grossValue, @NonNull LineChart lineChart,
      @NonNull ProgressBar lineChartProgress, @NonNull View netBackground,
      @NonNull TextView netLabel, @NonNull TextView netValue, @NonNull View paidIcon,
      @NonNull TextView paidLabel, @NonNull TextView paidValue, @NonNull PieChart pieChart,
      @NonNull ImageView prescriptionIcon, @NonNull TextView prescriptionLabel,
      @NonNull TextView prescriptionValue, @NonNull ImageView referIcon,
      @NonNull TextView referLabel, @NonNull TextView referValue,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Group topGroup,
      @NonNull ProgressBar topProgress, @NonNull TextView totalLabel, @NonNull TextView totalValue,
      @NonNull Space totalValueMargin) {
    this.rootView = rootView;
    this.actionsDescription = actionsDescription;
    this.actionsTitle = actionsTitle;
    this.barrier = barrier;
    this.bottomGroup = bottomGroup;
    this.bottomProgress = bottomProgress;
    this.callIcon = callIcon;
    this.callLabel = callLabel;
    this.callValue = callValue;
    this.chatIcon = chatIcon;
    this.chatLabel = chatLabel;
    this.chatValue = chatValue;
    this.consultNumBarrier = consultNumBarrier;
    this.feesDots = feesDots;
    this.feesLabel = feesLabel;
    this.feesValue = feesValue;
    this.freeIcon = freeIcon;
    this.freeLabel = freeLabel;
    this.freeValue = freeValue;
    this.grossDots = grossDots;
    this.grossLabel = grossLabel;
    this.grossValue = grossValue;
    this.lineChart = lineChart;
    this.lineChartProgress = lineChartProgress;
    this.netBackground = netBackground;
    this.netLabel = netLabel;
    this.netValue = netValue;
    this.paidIcon = paidIcon;
    this.paidLabel = paidLabel;
    this.paidValue = paidValue;
    this.pieChart = pieChart;
    this.prescriptionIcon = prescriptionIcon;
    this.prescriptionLabel = prescriptionLabel;
    this.prescriptionValue = prescriptionValue;
    this.referIcon = referIcon;
    this.referLabel = referLabel;
    this.referValue = referValue;
    this.swipeRefresh = swipeRefresh;
    this.topGroup = topGroup;
    this.topProgress = topProgress;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
    this.totalValueMargin = totalValueMargin;
  }

  /**
   * Returns the root narrowed to SwipeRefreshLayout, which the ViewBinding contract allows as a
   * covariant return.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching. The caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent. The parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // Attaching is done by hand after inflation. Passing true with a null parent fails with a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if bind throws, the root has already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated root, for example a fragment's view, and validates it the same way
   * as inflate does.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block when a required view is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.actions_description;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with the right id but the wrong class fails with ClassCastException rather than
      // through break.
      TextView actionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (actionsDescription == null) {
        break missingId;
      }

      // Lookups run in alphabetical field order, and the first null ends the block. For example,
      // if both call_icon and top_group are missing, the exception names call_icon only.
      id = R.id.actions_title;
      TextView actionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionsTitle == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottom_group;
      Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.call_icon;
      ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.call_label;
      TextView callLabel = ViewBindings.findChildViewById(rootView, id);
      if (callLabel == null) {
        break missingId;
      }

      id = R.id.call_value;
      TextView callValue = ViewBindings.findChildViewById(rootView, id);
      if (callValue == null) {
        break missingId;
      }

      id = R.id.chat_icon;
      ImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.chat_label;
      TextView chatLabel = ViewBindings.findChildViewById(rootView, id);
      if (chatLabel == null) {
        break missingId;
      }

      id = R.id.chat_value;
      TextView chatValue = ViewBindings.findChildViewById(rootView, id);
      if (chatValue == null) {
        break missingId;
      }

      id = R.id.consult_num_barrier;
      Barrier consultNumBarrier = ViewBindings.findChildViewById(rootView, id);
      if (consultNumBarrier == null) {
        break missingId;
      }

      id = R.id.fees_dots;
      ImageView feesDots = ViewBindings.findChildViewById(rootView, id);
      if (feesDots == null) {
        break missingId;
      }

      id = R.id.fees_label;
      TextView feesLabel = ViewBindings.findChildViewById(rootView, id);
      if (feesLabel == null) {
        break missingId;
      }

      id = R.id.fees_value;
      TextView feesValue = ViewBindings.findChildViewById(rootView, id);
      if (feesValue == null) {
        break missingId;
      }

      id = R.id.free_icon;
      View freeIcon = ViewBindings.findChildViewById(rootView, id);
      if (freeIcon == null) {
        break missingId;
      }

      id = R.id.free_label;
      TextView freeLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeLabel == null) {
        break missingId;
      }

      id = R.id.free_value;
      TextView freeValue = ViewBindings.findChildViewById(rootView, id);
      if (freeValue == null) {
        break missingId;
      }

      id = R.id.gross_dots;
      ImageView grossDots = ViewBindings.findChildViewById(rootView, id);
      if (grossDots == null) {
        break missingId;
      }

      id = R.id.gross_label;
      TextView grossLabel = ViewBindings.findChildViewById(rootView, id);
      if (grossLabel == null) {
        break missingId;
      }

      id = R.id.gross_value;
      TextView grossValue = ViewBindings.findChildViewById(rootView, id);
      if (grossValue == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.line_chart_progress;
      ProgressBar lineChartProgress = ViewBindings.findChildViewById(rootView, id);
      if (lineChartProgress == null) {
        break missingId;
      }

      id = R.id.net_background;
      View netBackground = ViewBindings.findChildViewById(rootView, id);
      if (netBackground == null) {
        break missingId;
      }

      id = R.id.net_label;
      TextView netLabel = ViewBindings.findChildViewById(rootView, id);
      if (netLabel == null) {
        break missingId;
      }

      id = R.id.net_value;
      TextView netValue = ViewBindings.findChildViewById(rootView, id);
      if (netValue == null) {
        break missingId;
      }

      id = R.id.paid_icon;
      View paidIcon = ViewBindings.findChildViewById(rootView, id);
      if (paidIcon == null) {
        break missingId;
      }

      id = R.id.paid_label;
      TextView paidLabel = ViewBindings.findChildViewById(rootView, id);
      if (paidLabel == null) {
        break missingId;
      }

      id = R.id.paid_value;
      TextView paidValue = ViewBindings.findChildViewById(rootView, id);
      if (paidValue == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.prescription_icon;
      ImageView prescriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionIcon == null) {
        break missingId;
      }

      id = R.id.prescription_label;
      TextView prescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionLabel == null) {
        break missingId;
      }

      id = R.id.prescription_value;
      TextView prescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionValue == null) {
        break missingId;
      }

      id = R.id.refer_icon;
      ImageView referIcon = ViewBindings.findChildViewById(rootView, id);
      if (referIcon == null) {
        break missingId;
      }

      id = R.id.refer_label;
      TextView referLabel = ViewBindings.findChildViewById(rootView, id);
      if (referLabel == null) {
        break missingId;
      }

      id = R.id.refer_value;
      TextView referValue = ViewBindings.findChildViewById(rootView, id);
      if (referValue == null) {
        break missingId;
      }

      // No id is set here because nothing is searched. If the root is not a SwipeRefreshLayout,
      // this cast throws ClassCastException instead of the missing-view error.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // Lookups resume after the root cast. A failure here still reports top_group, because id is
      // reassigned before each search.
      id = R.id.top_group;
      Group topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      id = R.id.top_progress;
      ProgressBar topProgress = ViewBindings.findChildViewById(rootView, id);
      if (topProgress == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means no lookup found a missing view.
      id = R.id.total_value_margin;
      Space totalValueMargin = ViewBindings.findChildViewById(rootView, id);
      if (totalValueMargin == null) {
        break missingId;
      }

      // The root is cast again for the private rootView, so rootView and swipeRefresh refer to the
      // same view.
      return new FragmentDashboardBinding((SwipeRefreshLayout) rootView, actionsDescription,
          actionsTitle, barrier, bottomGroup, bottomProgress, callIcon, callLabel, callValue,
          chatIcon, chatLabel, chatValue, consultNumBarrier, feesDots, feesLabel, feesValue,
          freeIcon, freeLabel, freeValue, grossDots, grossLabel, grossValue, lineChart,
          lineChartProgress, netBackground, netLabel, netValue, paidIcon, paidLabel, paidValue,
          pieChart, prescriptionIcon, prescriptionLabel, prescriptionValue, referIcon, referLabel,
          referValue, swipeRefresh, topGroup, topProgress, totalLabel, totalValue, totalValueMargin);
    }
    // Reached only through break, with id holding the last looked-up id. getResourceName gives the
    // full resource name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a layout that doesn't match the binding fails at bind
    // time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
