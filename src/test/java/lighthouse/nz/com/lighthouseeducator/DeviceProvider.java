/*
 * Keeps each table as a list of ContentValues under the Uri's first path segment, created empty on
 * first use, so query, insert and the tables field share the same rows. insert copies the values,
 * adds an _id and returns the Uri with that id. query returns every row of the table as a
 * MatrixCursor, ignoring projection, selection and sort order. call records each scan_file path
 * and answers with a media Uri; any other method gets an empty Bundle. delete and update change
 * nothing and report zero rows.
 */
package lighthouse.nz.com.lighthouseeducator;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the device's content providers: the calendar's tables (events, reminders,
 * calendars) kept in memory, and the media store, which gives each scanned file a content Uri.
 */
public class DeviceProvider extends ContentProvider {

    public final Map<String, List<ContentValues>> tables = new HashMap<>();
    public final List<String> scannedFiles = new ArrayList<>();

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if ("scan_file".equals(method)) {
            scannedFiles.add(arg);
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + scannedFiles.size()));
        }
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    public List<ContentValues> rows(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!tables.containsKey(table)) {
            tables.put(table, new ArrayList<ContentValues>());
        }
        return tables.get(table);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Columns are _id, then every row's keys in first-seen order; a row lacking a column gets
        // null there.
        Set<String> columns = new LinkedHashSet<>();
        columns.add("_id");
        for (ContentValues row : rows(uri)) {
            columns.addAll(row.keySet());
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : rows(uri)) {
            List<Object> values = new ArrayList<>();
            for (String column : columns) {
                values.add(row.get(column));
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // Ids are 1-based positions: the first insert gets 1, the third 3, and since delete
        // removes nothing, ids never repeat.
        long id = rows(uri).size() + 1;
        row.put("_id", id);
        rows(uri).add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
