/*
 * Exposes the SNS SQLite tables through the platform ContentProvider interface. A UriMatcher turns
 * each URI into a code, and TABLE_NAMES[code % 50] picks the table that a read or write uses.
 * Codes 50 to 58 add an _id filter taken from the URI's id segment, and query maps codes 100 to
 * 105 to fixed left joins. Each data method gets the database through getDatabaseHelper and
 * returns null or 0 when no helper is available. applyBatch runs a list of operations in one
 * transaction and is the only method here that sends change notifications.
 */
package com.huawei.sns.storage.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.huawei.sns.system.context.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SNSContentProvider
  extends ContentProvider
{
  private static final String[] TABLE_NAMES;
  /**
   * NO_MATCH is -1 here, so match() returns -1 for any URI not registered below; delete, insert,
   * query and update reject that with IllegalArgumentException.
   */
  private static final UriMatcher URI_MATCHER = new UriMatcher(-1);

  static
  {
    // An entry's position is the match code of its whole-table URI, so reordering these entries
    // changes which table both that code and code + 50 reach.
    String[] names = new String[9];
    names[0] = "t_user";
    names[1] = "t_user_notify";
    names[2] = "t_user_notify_note";
    names[3] = "t_group";
    names[4] = "t_group_member";
    names[5] = "t_group_notify";
    names[6] = "t_message";
    names[7] = "t_conversation";
    names[8] = "t_assistant";
    TABLE_NAMES = names;
  }

  // Table URIs match the table index, single-row URIs add 50, joined views start at 100.
  static
  {
    // Each table gets two patterns: the bare name, and name/# where # accepts only a numeric
    // segment. For example, t_message/12 matches 56.
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[0], 0);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[0] + "/#", 50);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[1], 1);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[1] + "/#", 51);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[2], 2);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[2] + "/#", 52);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[3], 3);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[3] + "/#", 53);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[4], 4);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[4] + "/#", 54);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[5], 5);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[5] + "/#", 55);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[6], 6);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[6] + "/#", 56);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[7], 7);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[7] + "/#", 57);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[8], 8);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", TABLE_NAMES[8] + "/#", 58);
    // None of these names is a table; query turns each of them into a fixed left join.
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", "group_member_detail", 100);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", "user_notify_detail", 101);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", "conversation_detail", 102);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", "group_notify_detail", 103);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", "group_conversation_detail", 104);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", "assistant_detail", 105);
  }

  /**
   * Deletes from the matched table and returns the row count, or 0 without a helper. For a
   * single-row URI the clause becomes "_id = ?" followed by the caller's selection in parentheses,
   * and rowArgs binds the id first. For example, t_user/7 with selection "name = ?" and args {"a"}
   * runs "_id = ? AND (name = ?)" with {"7", "a"}.
   */
  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    int match = URI_MATCHER.match(uri);
    int count;
    SQLiteOpenHelper helper;
    // Checked before the helper lookup, so an unknown URI fails even when no database is
    // available.
    if (match == -1)
      throw new IllegalArgumentException("Unknown URL");
    helper = getDatabaseHelper();
    if (helper == null)
      count = 0;
    else if (match >= 50 && match < 100)
      count = helper.getWritableDatabase().delete(TABLE_NAMES[(match % 50)], "_id = ?"
          + (selection == null || selection.length() == 0 ? "" : " AND (" + selection + ")"), rowArgs(uri, selectionArgs));
    else
      count = helper.getWritableDatabase().delete(TABLE_NAMES[(match % 50)], selection, selectionArgs);
    return count;
  }

  /** The row's id as the first argument, then the selection's. */
  private static String[] rowArgs(Uri uri, String[] selectionArgs)
  {
    // ContentUris.parseId reads the last path segment. With a null selectionArgs the array holds
    // only the id, so the single "?" in "_id = ?" is still bound.
    String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
    args[0] = String.valueOf(ContentUris.parseId(uri));
    if (selectionArgs != null)
      System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
    return args;
  }

  /**
   * Looks up the helper from SNSDBHelper for this provider's context on every call; a null result
   * makes the data methods return their empty value.
   */
  private SQLiteOpenHelper getDatabaseHelper()
  {
    return SNSDBHelper.getHelper(getContext());
  }

  /**
   * Reports no MIME type for any URI.
   */
  public String getType(Uri uri)
  {
    return null;
  }

  public Uri insert(Uri uri, ContentValues values)
  {
    Uri rowUri;
    SQLiteOpenHelper helper = getDatabaseHelper();
    if (helper == null)
    {
      rowUri = null;
    }
    else
    {
      SQLiteDatabase db = helper.getWritableDatabase();
      int match = URI_MATCHER.match(uri);
      if (match == -1)
        throw new IllegalArgumentException("Unknown URL");
      // SQLiteDatabase.insert returns -1 on failure, which yields null. Otherwise the new row id
      // is appended to the request URI: inserting through t_message and getting id 12 returns
      // t_message/12.
      long rowId = db.insert(TABLE_NAMES[(match % 50)], null, values);
      if (rowId > 0)
        rowUri = ContentUris.withAppendedId(uri, rowId);
      else
        rowUri = null;
    }
    return rowUri;
  }

  /**
   * Initialises the AppContext singleton with the application context when the provider is
   * created, before any other call reaches it. Returning true reports a successful start.
   */
  public boolean onCreate()
  {
    AppContext.getInstance().init(getContext().getApplicationContext());
    return true;
  }

  /**
   * Builds a WHERE clause for table and row codes, or picks a fixed join for codes 100 to 105. It
   * then registers the cursor for change notifications on the request URI.
   */
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    Cursor cursor = null;
    int match = URI_MATCHER.match(uri);
    if (match == -1)
      throw new IllegalArgumentException("Unknown URL");
    String table = -1 != match ? TABLE_NAMES[(match % 50)] : null;
    SQLiteOpenHelper helper = getDatabaseHelper();
    if (helper == null)
      return null;
    SQLiteDatabase db = helper.getReadableDatabase();
    StringBuilder where = new StringBuilder();
    if (match < 100)
    {
      if (match >= 50)
      {
        // The second path segment is the id, so t_message/12 gives "_id = 12". The matcher's #
        // guarantees the segment is numeric, and it goes into the clause as a literal, so
        // selectionArgs keep their positions.
        String rowId = uri.getPathSegments().get(1);
        where.append("_id = ");
        where.append(rowId);
      }
      // The caller's selection is wrapped in parentheses so an OR inside it cannot escape the _id
      // filter, as in "_id = 12 AND (a = 1 OR b = 2)".
      if (selection != null && selection.length() > 0)
      {
        if (where.length() > 0)
          where.append(" AND ");
        where.append('(');
        where.append(selection);
        where.append(')');
      }
      // An empty where string adds no WHERE clause, so a table URI with no selection returns every
      // row.
      cursor = db.query(table, projection, where.toString(), selectionArgs, null, null, sortOrder, null);
    }
    else if (match == 100)
    {
      // The left join keeps members that have no t_user row, with the user columns null. Both
      // tables have user_id, so the projection and selection must qualify it with its table name.
      String tables = "t_group_member left join t_user on t_group_member.user_id = t_user.user_id";
      cursor = db.query(tables, projection, selection, selectionArgs, null, null, sortOrder);
    }
    else if (match == 101)
    {
      String tables = "t_user_notify left join t_user on t_user_notify.user_id = t_user.user_id";
      cursor = db.query(tables, projection, selection, selectionArgs, null, null, sortOrder);
    }
    else if (match == 102)
    {
      // The conversation's user_id is joined both to t_user.user_id and to t_group.group_id. One
      // row can therefore carry user columns, group columns or neither, depending on which id it
      // matches.
      String tables = " ( t_conversation left join t_user on t_conversation.user_id = t_user.user_id )  left join t_group on t_conversation.user_id = t_group.group_id";
      cursor = db.query(tables, projection, selection, selectionArgs, null, null, sortOrder);
    }
    else if (match == 103)
    {
      String tables = "t_group_notify left join t_user on t_group_notify.user_id = t_user.user_id";
      cursor = db.query(tables, projection, selection, selectionArgs, null, null, sortOrder);
    }
    else if (match == 104)
    {
      // Uses the same group join as conversation_detail, without the user side.
      String tables = "t_conversation left join t_group on t_conversation.user_id = t_group.group_id";
      cursor = db.query(tables, projection, selection, selectionArgs, null, null, sortOrder);
    }
    else if (match == 105)
    {
      String tables = "t_assistant left join t_user on t_assistant.user_id = t_user.user_id";
      cursor = db.query(tables, projection, selection, selectionArgs, null, null, sortOrder);
    }
    // The cursor watches the request URI. Among this class's methods only applyBatch calls
    // notifyChange, so a single insert, update or delete made here does not refresh it.
    if (cursor != null)
      cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  /**
   * Applies the operations in order inside one transaction on the writable database and returns
   * one result per operation. Without a helper it returns null.
   */
  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
    throws OperationApplicationException
  {
    SQLiteOpenHelper helper = getDatabaseHelper();
    ContentProviderResult[] results = null;
    if (helper != null)
    {
      SQLiteDatabase db = helper.getWritableDatabase();
      db.beginTransaction();
      try
      {
        int count = operations.size();
        int index = 0;
        // The results array is passed to each apply so that an operation can read the results of
        // earlier ones through back references.
        results = new ContentProviderResult[count];
        // Maps each table name to the first URI seen for it, so each table is notified once.
        // Operations on t_message/3 and then t_message/4 notify only t_message/3.
        HashMap changedUris = new HashMap();
        while (index < count)
        {
          // apply calls back into this provider's insert, update or delete. If any of them throws,
          // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the
          // transaction back.
          results[index] = operations.get(index).apply(this, results, index);
          int match = URI_MATCHER.match(operations.get(index).getUri());
          String table = TABLE_NAMES[(match % 50)];
          if (!changedUris.containsKey(table))
            changedUris.put(table, operations.get(index).getUri());
          index++;
        }
        // Reached only after every operation has applied. An empty list still commits and sends no
        // notification.
        db.setTransactionSuccessful();
        if (!changedUris.isEmpty())
        {
          ContentResolver resolver = getContext().getContentResolver();
          Iterator iterator = changedUris.entrySet().iterator();
          while (iterator.hasNext())
          {
            Uri uri = (Uri)((Map.Entry)iterator.next()).getValue();
            if (null != uri)
              resolver.notifyChange(uri, null);
          }
        }
      }
      finally
      {
        db.endTransaction();
      }
    }
    return results;
  }

  /**
   * Updates rows of the matched table and returns the count, or 0 without a helper. For a row code
   * the id is added as a literal after the caller's selection: t_user/7 with "name = ?" becomes "(
   * name = ? ) AND _id = 7". selectionArgs therefore need no extra entry, unlike delete, which
   * binds the id as the first argument.
   */
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    SQLiteOpenHelper helper = getDatabaseHelper();
    int count;
    if (helper == null)
      count = 0;
    else
    {
      SQLiteDatabase db = helper.getWritableDatabase();
      int match = URI_MATCHER.match(uri);
      if (match == -1)
        throw new IllegalArgumentException("Unknown URL");
      if (match >= 50)
      {
        StringBuilder where = new StringBuilder();
        if (selection != null && selection.length() > 0)
        {
          where.append("( ");
          where.append(selection);
          where.append(" ) AND ");
        }
        // As in query, the second path segment holds the numeric id.
        String rowId = uri.getPathSegments().get(1);
        where.append("_id = ").append(rowId);
        selection = where.toString();
      }
      count = db.update(TABLE_NAMES[(match % 50)], values, selection, selectionArgs);
    }
    return count;
  }
}
