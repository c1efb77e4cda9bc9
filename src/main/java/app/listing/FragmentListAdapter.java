/*
 * Pages a caller-supplied list of fragments in a ViewPager2, one page per list entry, in list
 * order.
 */
package app.listing;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentListAdapter extends FragmentStateAdapter {

   public final List<Fragment> fragments;

   public FragmentListAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> fragments) {
      super(fragmentManager, lifecycle);
      this.fragments = fragments;
   }

   @Override
   public int getItemCount() {
      return this.fragments.size();
   }

   @Override
   public Fragment createFragment(int position) {
      // Returns the instance stored at that position rather than building a new one, so the list
      // must hold a fragment for each index below its size.
      Object fragment = this.fragments.get(position);
      Intrinsics.checkNotNullExpressionValue(fragment, "fragments[position]");
      return (Fragment)fragment;
   }
}
