/*
 * Feeds a ViewPager2 with one PhotoFragment page per PhotoItem, keyed by the item's id rather than
 * its position. submitList diffs the new list against the held one, replaces the contents and
 * dispatches the resulting changes to this adapter. Bind calls that carry payloads then push the
 * new image URI into the fragment that is already attached instead of recreating the page.
 */
package app.listing;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import diff.ItemDiffCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.locations.PhotoFragment;

import app.model.PhotoItem;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryPagerAdapter extends FragmentStateAdapter {
   public final ArrayList<PhotoItem> items;
   public final FragmentActivity activity;

   public CategoryPagerAdapter(FragmentActivity activity) {
      super(activity.getSupportFragmentManager(), activity.getLifecycle());
      this.activity = activity;
      this.items = new ArrayList();
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public Fragment createFragment(int position) {
      // The item's uri reaches the page only as a Bundle argument under the "image_uri" key.
      Object item = this.items.get(position);
      Intrinsics.checkNotNullExpressionValue(item, "items[position]");
      PhotoItem photo = (PhotoItem)item;
      Fragment fragment = new PhotoFragment();
      Bundle arguments = new Bundle();
      arguments.putString("image_uri", photo.uri);
      fragment.setArguments(arguments);
      return fragment;
   }

   @Override
   public long getItemId(int position) {
      // Stable ids let FragmentStateAdapter match existing fragments to items after the list
      // changes, so containsItem has to agree with this mapping.
      return this.items.get(position).id;
   }

   @Override
   public boolean containsItem(long itemId) {
      // Linear scan that returns true at the first item whose id matches. An empty list or no
      // match gives false, and the cost grows with the item count.
      Iterable iterable = (Iterable)this.items;
      boolean check = iterable instanceof Collection;
      boolean found = true;
      if (check && ((Collection)iterable).isEmpty()) {
         found = false;
      } else {
         Iterator iterator = iterable.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               found = false;
               break;
            }

            check = ((PhotoItem)iterator.next()).id == itemId;
            if (check) {
               break;
            }
         }
      }

      return found;
   }

   public void submitList(List<PhotoItem> newItems) {
      // The diff is computed while items still holds the old entries, before the list is cleared
      // and refilled with newItems.
      DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(this.items, newItems));
      this.items.clear();
      this.items.addAll(newItems);
      result.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
   }

   @Override
   public void onBindViewHolder(FragmentViewHolder holder, int position, List<Object> payloads) {
      Intrinsics.checkNotNullParameter(payloads, "payloads");
      // With payloads, hand the new image to the already attached fragment instead of rebinding
      if (!payloads.isEmpty()) {
         // Looks up the page's fragment by the "f" + item id tag that FragmentStateAdapter
         // assigns. If no such fragment is found, the full bind below runs instead.
         String tag = "f" + holder.getItemId();
         PhotoFragment fragment = (PhotoFragment)this.activity.getSupportFragmentManager().findFragmentByTag(tag);
         if (fragment != null) {
            String uri = this.items.get(position).uri;
            fragment.imageUriLiveData.setValue(uri);
            return;
         }
      }

      this.onBindViewHolder(holder, position);
   }
}
