package com.mivorio.dev324383.app340278;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * An {@link android.support.v4.app.FragmentPagerAdapter} that provides {@link android.support.v4.app.Fragment}s
 * for pages on behalf of a {@link android.database.Cursor}.
 * <p>
 * Note that you must maintain the lifecycle of the cursor, ie. reopen it if it's closed, and close
 * it if you no longer need it.
 *
 * <p>
 * This class provides the item id (@link {@link #getItemId(int)}) and position
 * (@link {@link #getItemPosition(Object)}) of the backing data for the attached fragments.
 * </p>
 *
 * @see android.support.v4.app.FragmentPagerAdapter
 */
public abstract class CursorPagerAdapter extends FragmentPagerAdapter {

  protected Context context;
  protected Cursor cursor;
  protected boolean cursorValid;

  protected int idColumnIndex;

  protected SparseIntArray positionMap; // maps an Item ID
  // to current position.
  protected HashMap<Object, Integer> itemIds =
    new HashMap<Object, Integer>(); // maps an item to its
  // id so we
  // can find it in
  // positionMap.

  /**
   * @param context       {@link android.content.Context}
   * @param fragmentManager the fragment manager
   * @param c             the backing dataset
   */
  public CursorPagerAdapter(final Context context, final FragmentManager fragmentManager, final Cursor c) {
    super(fragmentManager);

    final boolean cursorPresent = c != null;
    this.cursor = c;
    this.cursorValid = cursorPresent;
    this.context = context;
    // Throws IllegalArgumentException if a cursor lacks an "_id" column; -1 marks the no-cursor
    // case.
    idColumnIndex = cursorPresent ? c.getColumnIndexOrThrow("_id") : -1;
  }

  @Override
  public void destroyItem(final ViewGroup container, final int position, final Object object) {
    // The map holds fragments as keys, so entries for destroyed pages must be removed to avoid
    // keeping them reachable.
    itemIds.remove(object);
    super.destroyItem(container, position, object);
  }

  @Override
  public int getCount() {
    // A null cursor makes the pager empty rather than failing.
    if (cursorValid) {
      return cursor.getCount();
    } else {
      return 0;
    }
  }

  @Override
  public Fragment getItem(final int position) {
    if (cursorValid) {
      // createFragment reads whatever row the cursor points at after this move.
      cursor.moveToPosition(position);
      return createFragment(cursor);
    } else {
      return null;
    }
  }

  @Override
  public long getItemId(final int position) {
    // With no cursor, or a position past the end, the id falls back to the default position-based
    // one.
    if (cursorValid && cursor.moveToPosition(position)) {
      return cursor.getInt(idColumnIndex);
    } else {
      return super.getItemId(position);
    }
  }

  @Override
  public int getItemPosition(final Object object) {
    final Integer id = itemIds.get(object);
    // Nothing in this class fills positionMap, so until it is set every page reports POSITION_NONE
    // and is recreated on a data change.
    if (id != null && positionMap != null) {
      return positionMap.get(id, POSITION_NONE);
    } else {
      return POSITION_NONE;
    }
  }

  @Override
  public Object instantiateItem(final ViewGroup container, final int position) {
    if (!cursorValid) {
      throw new IllegalStateException("this should only be called when the cursor is valid");
    } else if (!cursor.moveToPosition(position)) {
      throw new IllegalStateException("couldn't move cursor to position " + position);
    }
    // The id is read while the cursor is known to sit on this row, before super may call getItem
    // and hand the cursor to createFragment.
    final int id = cursor.getInt(idColumnIndex);
    final Object item = super.instantiateItem(container, position);
    // Keyed by the fragment object so getItemPosition can find its id later.
    itemIds.put(item, id);
    return item;
  }
  

  /**
   * Override this method to create fragments for items.
   * This method will only be called if the cursor is valid, so there is no need to check it.
   *
   * @param cursor Cursor, which is located in proper position
   * @return Fragment
   */
  public abstract Fragment createFragment(Cursor cursor);
}
