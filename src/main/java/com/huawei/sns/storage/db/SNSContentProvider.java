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
  private static final UriMatcher URI_MATCHER = new UriMatcher(-1);

  static
  {
    String[] arrayOfString = new String[9];
    arrayOfString[0] = "t_user";
    arrayOfString[1] = "t_user_notify";
    arrayOfString[2] = "t_user_notify_note";
    arrayOfString[3] = "t_group";
    arrayOfString[4] = "t_group_member";
    arrayOfString[5] = "t_group_notify";
    arrayOfString[6] = "t_message";
    arrayOfString[7] = "t_conversation";
    arrayOfString[8] = "t_assistant";
    TABLE_NAMES = arrayOfString;
  }

  // Table URIs match the table index, single-row URIs add 50, joined views start at 100.
  static
  {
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
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", "group_member_detail", 100);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", "user_notify_detail", 101);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", "conversation_detail", 102);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", "group_notify_detail", 103);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", "group_conversation_detail", 104);
    URI_MATCHER.addURI("com.huawei.bone_android.sns.provider", "assistant_detail", 105);
  }

  public int delete(Uri paramUri, String paramString, String[] paramArrayOfString)
  {
    int i = URI_MATCHER.match(paramUri);
    int j;
    SQLiteOpenHelper localSQLiteOpenHelper;
    if (i == -1)
      throw new IllegalArgumentException("Unknown URL");
    localSQLiteOpenHelper = getDatabaseHelper();
    if (localSQLiteOpenHelper == null)
      j = 0;
    else if (i >= 50 && i < 100)
      j = localSQLiteOpenHelper.getWritableDatabase().delete(TABLE_NAMES[(i % 50)], "_id = ?"
          + (paramString == null || paramString.length() == 0 ? "" : " AND (" + paramString + ")"), rowArgs(paramUri, paramArrayOfString));
    else
      j = localSQLiteOpenHelper.getWritableDatabase().delete(TABLE_NAMES[(i % 50)], paramString, paramArrayOfString);
    return j;
  }

  /** The row's id as the first argument, then the selection's. */
  private static String[] rowArgs(Uri paramUri, String[] paramArrayOfString)
  {
    String[] args = new String[paramArrayOfString == null ? 1 : paramArrayOfString.length + 1];
    args[0] = String.valueOf(ContentUris.parseId(paramUri));
    if (paramArrayOfString != null)
      System.arraycopy(paramArrayOfString, 0, args, 1, paramArrayOfString.length);
    return args;
  }

  private SQLiteOpenHelper getDatabaseHelper()
  {
    return SNSDBHelper.getHelper(getContext());
  }

  public String getType(Uri paramUri)
  {
    return null;
  }

  public Uri insert(Uri paramUri, ContentValues paramContentValues)
  {
    Uri localUri;
    SQLiteOpenHelper localSQLiteOpenHelper = getDatabaseHelper();
    if (localSQLiteOpenHelper == null)
    {
      localUri = null;
    }
    else
    {
      SQLiteDatabase localSQLiteDatabase = localSQLiteOpenHelper.getWritableDatabase();
      int i = URI_MATCHER.match(paramUri);
      if (i == -1)
        throw new IllegalArgumentException("Unknown URL");
      long l = localSQLiteDatabase.insert(TABLE_NAMES[(i % 50)], null, paramContentValues);
      if (l > 0)
        localUri = ContentUris.withAppendedId(paramUri, l);
      else
        localUri = null;
    }
    return localUri;
  }

  public boolean onCreate()
  {
    AppContext.getInstance().init(getContext().getApplicationContext());
    return true;
  }

  public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
  {
    Cursor localCursor = null;
    int i = URI_MATCHER.match(paramUri);
    if (i == -1)
      throw new IllegalArgumentException("Unknown URL");
    String str = -1 != i ? TABLE_NAMES[(i % 50)] : null;
    SQLiteOpenHelper localSQLiteOpenHelper = getDatabaseHelper();
    if (localSQLiteOpenHelper == null)
      return null;
    SQLiteDatabase localSQLiteDatabase = localSQLiteOpenHelper.getReadableDatabase();
    StringBuilder localStringBuilder = new StringBuilder();
    if (i < 100)
    {
      if (i >= 50)
      {
        String str2 = (String)paramUri.getPathSegments().get(1);
        localStringBuilder.append("_id = ");
        localStringBuilder.append(str2);
      }
      if (paramString1 != null && paramString1.length() > 0)
      {
        if (localStringBuilder.length() > 0)
          localStringBuilder.append(" AND ");
        localStringBuilder.append('(');
        localStringBuilder.append(paramString1);
        localStringBuilder.append(')');
      }
      String str3 = localStringBuilder.toString();
      String str4 = null;
      String str5 = null;
      localCursor = localSQLiteDatabase.query(str, paramArrayOfString1, str3, paramArrayOfString2, str4, str5, paramString2, null);
    }
    else if (i == 100)
    {
      String str11 = "t_group_member left join t_user on t_group_member.user_id = t_user.user_id";
      localCursor = localSQLiteDatabase.query(str11, paramArrayOfString1, paramString1, paramArrayOfString2, null, null, paramString2);
    }
    else if (i == 101)
    {
      String str10 = "t_user_notify left join t_user on t_user_notify.user_id = t_user.user_id";
      localCursor = localSQLiteDatabase.query(str10, paramArrayOfString1, paramString1, paramArrayOfString2, null, null, paramString2);
    }
    else if (i == 102)
    {
      String str9 = " ( t_conversation left join t_user on t_conversation.user_id = t_user.user_id )  left join t_group on t_conversation.user_id = t_group.group_id";
      localCursor = localSQLiteDatabase.query(str9, paramArrayOfString1, paramString1, paramArrayOfString2, null, null, paramString2);
    }
    else if (i == 103)
    {
      String str8 = "t_group_notify left join t_user on t_group_notify.user_id = t_user.user_id";
      localCursor = localSQLiteDatabase.query(str8, paramArrayOfString1, paramString1, paramArrayOfString2, null, null, paramString2);
    }
    else if (i == 104)
    {
      String str7 = "t_conversation left join t_group on t_conversation.user_id = t_group.group_id";
      localCursor = localSQLiteDatabase.query(str7, paramArrayOfString1, paramString1, paramArrayOfString2, null, null, paramString2);
    }
    else if (i == 105)
    {
      String str6 = "t_assistant left join t_user on t_assistant.user_id = t_user.user_id";
      localCursor = localSQLiteDatabase.query(str6, paramArrayOfString1, paramString1, paramArrayOfString2, null, null, paramString2);
    }
    if (localCursor != null)
      localCursor.setNotificationUri(getContext().getContentResolver(), paramUri);
    return localCursor;
  }

  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> paramArrayList)
    throws OperationApplicationException
  {
    SQLiteOpenHelper localSQLiteOpenHelper = getDatabaseHelper();
    ContentProviderResult[] arrayOfContentProviderResult = null;
    if (localSQLiteOpenHelper != null)
    {
      SQLiteDatabase localSQLiteDatabase = localSQLiteOpenHelper.getWritableDatabase();
      localSQLiteDatabase.beginTransaction();
      try
      {
        int i = paramArrayList.size();
        int j = i;
        int k = 0;
        arrayOfContentProviderResult = new ContentProviderResult[j];
        HashMap localHashMap = new HashMap();
        while (k < i)
        {
          arrayOfContentProviderResult[k] = ((ContentProviderOperation)paramArrayList.get(k)).apply(this, arrayOfContentProviderResult, k);
          int m = URI_MATCHER.match(((ContentProviderOperation)paramArrayList.get(k)).getUri());
          String str = TABLE_NAMES[(m % 50)];
          if (!localHashMap.containsKey(str))
            localHashMap.put(str, ((ContentProviderOperation)paramArrayList.get(k)).getUri());
          k++;
        }
        localSQLiteDatabase.setTransactionSuccessful();
        if (!localHashMap.isEmpty())
        {
          ContentResolver localContentResolver = getContext().getContentResolver();
          Iterator localIterator = localHashMap.entrySet().iterator();
          while (localIterator.hasNext())
          {
            Uri localUri = (Uri)((Map.Entry)localIterator.next()).getValue();
            if (null != localUri)
              localContentResolver.notifyChange(localUri, null);
          }
        }
      }
      finally
      {
        localSQLiteDatabase.endTransaction();
      }
    }
    return arrayOfContentProviderResult;
  }

  public int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
  {
    SQLiteOpenHelper localSQLiteOpenHelper = getDatabaseHelper();
    int i;
    if (localSQLiteOpenHelper == null)
      i = 0;
    else
    {
      SQLiteDatabase localSQLiteDatabase = localSQLiteOpenHelper.getWritableDatabase();
      int j = URI_MATCHER.match(paramUri);
      if (j == -1)
        throw new IllegalArgumentException("Unknown URL");
      if (j >= 50)
      {
        StringBuilder localStringBuilder = new StringBuilder();
        if (paramString != null && paramString.length() > 0)
        {
          localStringBuilder.append("( ");
          localStringBuilder.append(paramString);
          localStringBuilder.append(" ) AND ");
        }
        String str = (String)paramUri.getPathSegments().get(1);
        localStringBuilder.append("_id = ").append(str);
        paramString = localStringBuilder.toString();
      }
      i = localSQLiteDatabase.update(TABLE_NAMES[(j % 50)], paramContentValues, paramString, paramArrayOfString);
    }
    return i;
  }
}
