package cn.mimenix.android.lib_common.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import cn.mimenix.android.lib_common.base.BaseApplication;

/**
 * The rows of one bean class in the app's local database (ORMLite); the table is made on first use.
 */
public class MyDao<T> {
    private static final String DATABASE_NAME = "redefine_student.db";
    private final Dao<T, ?> dao;

    public MyDao(Class<T> clazz) throws SQLException {
        // Each MyDao opens its own helper on the same file at version 1. onCreate and onUpgrade do
        // nothing, so tables come only from createTableIfNotExists, and a version change migrates
        // nothing.
        ConnectionSource source = new OrmLiteSqliteOpenHelper(BaseApplication.getIns(), DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            }
        }.getConnectionSource();
        // This runs before any query or insert, so the first use of a new bean class finds its
        // table.
        TableUtils.createTableIfNotExists(source, clazz);
        dao = DaoManager.createDao(source, clazz);
    }

    /**
     * @param columns column name to the value it must equal, each bound as an argument
     * @return the query for the rows that match all of them, or null when it cannot be built
     */
    public PreparedQuery<T> queryBuilder(Map<String, String> columns) {
        try {
            QueryBuilder<T, ?> builder = dao.queryBuilder();
            Where<T, ?> where = builder.where();
            int count = 0;
            for (Map.Entry<String, String> column : columns.entrySet()) {
                where.eq(column.getKey(), new SelectArg(column.getValue()));
                count++;
            }
            // Each eq leaves a clause on the Where; and(count) joins that many into one AND. A
            // single clause needs no joining.
            if (count > 1) {
                where.and(count);
            }
            return builder.prepare();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return the matching rows, or null when the query fails
     */
    public List<T> query(PreparedQuery<T> query) {
        try {
            return dao.query(query);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This returns the number of rows created, and 0 when the insert throws.
     */
    public int insert(T row) {
        try {
            return dao.create(row);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The row to change is matched by its id field. This returns the rows changed, and 0 on
     * failure.
     */
    public int update(T row) {
        try {
            return dao.update(row);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
