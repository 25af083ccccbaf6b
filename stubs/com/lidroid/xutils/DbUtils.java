// Stand-in for xUtils 2's DbUtils: stores beans in SQLite, one table per bean class (its @Table
// name), one column per plain field (int, long, boolean, float, double, String or their boxes).
// Tables are created on first use; every value is bound as a parameter.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

	public static class DaoConfig {
		private final Context context;
		/**
		 * The default name here is app.db, while the library's default is xUtils.db.
		 */
		private String dbName = "app.db";
		private int dbVersion = 1;

		public DaoConfig(Context context) {
			this.context = context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}
	}

	private final SQLiteDatabase db;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private DbUtils(DaoConfig config) {
		db = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
		// The version is set without reading the old one. The library, when the stored version
		// differs, calls the configured upgrade listener or, with none set, drops all tables.
		db.setVersion(config.dbVersion);
	}

	/**
	 * Each call opens a new instance, whereas the library keeps one shared instance per database
	 * name.
	 */
	public static DbUtils create(DaoConfig config) {
		return new DbUtils(config);
	}

	public void save(Object entity) throws DbException {
		insert("INSERT", entity);
	}

	/** All or nothing. */
	public void saveAll(List<?> entities) throws DbException {
		db.beginTransaction();
		try {
			for (Object entity : entities) {
				insert("INSERT", entity);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Inserts, replacing a row that has the same id or unique value. */
	public void replace(Object entity) throws DbException {
		insert("INSERT OR REPLACE", entity);
	}

	/** Writes the named columns of the rows that match where. */
	public void update(Object entity, WhereBuilder where, String... columns) throws DbException {
		try {
			List<Object> args = new ArrayList<Object>();
			StringBuilder set = new StringBuilder();
			for (String column : columns) {
				Field field = field(entity.getClass(), column);
				set.append(set.length() > 0 ? ", " : "").append('"').append(field.getName()).append("\" = ?");
				args.add(field.get(entity));
			}
			args.addAll(where.getArgs());
			execute("UPDATE " + table(entity.getClass()) + " SET " + set + " WHERE " + where.getSql(), args);
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	public void delete(Class<?> type, WhereBuilder where) throws DbException {
		execute("DELETE FROM " + table(type) + " WHERE " + where.getSql(), where.getArgs());
	}

	public void deleteAll(Class<?> type) throws DbException {
		execute("DELETE FROM " + table(type), new ArrayList<Object>());
	}

	/** The first matching row, or null. */
	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		List<Object> rows = query(selector.getEntityType(), selector.getSql(table(selector.getEntityType())),
				selector.getArgs(), true);
		return rows.isEmpty() ? null : (T) rows.get(0);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		return (List<T>) query(selector.getEntityType(), selector.getSql(table(selector.getEntityType())),
				selector.getArgs(), false);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Class<T> type) throws DbException {
		return (List<T>) query(type, "SELECT * FROM " + table(type), new ArrayList<Object>(), false);
	}

	public Cursor execQuery(String sql) throws DbException {
		try {
			return db.rawQuery(sql, null);
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	public void close() {
		db.close();
	}

	/** The table name of the type, creating its table if this is its first use. */
	private String table(Class<?> type) throws DbException {
		Table table = type.getAnnotation(Table.class);
		// A class without @Table is named by its simple name here; the library uses the full class
		// name with dots turned into underscores.
		String name = table != null ? table.name() : type.getSimpleName();
		if (!tables.contains(type)) {
			StringBuilder sql = new StringBuilder();
			for (Field field : columns(type)) {
				sql.append(sql.length() > 0 ? ", " : "").append('"').append(field.getName()).append("\" ");
				Class<?> t = field.getType();
				sql.append(t == String.class ? "TEXT" : t == float.class || t == Float.class
						|| t == double.class || t == Double.class ? "REAL" : "INTEGER");
				// Only @Id marks the key here; the library also takes a field named id or _id as
				// the key when no field is annotated.
				if (field.isAnnotationPresent(Id.class)) {
					sql.append(t == String.class ? " PRIMARY KEY" : " PRIMARY KEY AUTOINCREMENT");
				}
				if (field.isAnnotationPresent(Unique.class)) {
					sql.append(" UNIQUE");
				}
			}
			execute("CREATE TABLE IF NOT EXISTS " + name + " (" + sql + ")", new ArrayList<Object>());
			tables.add(type);
		}
		return name;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		// Only these plain types become columns here, and Java's transient modifier skips a field.
		// The library also stores types such as Date and byte[], honours @Column names and skips
		// fields marked with its own @Transient annotation.
		for (Field field : type.getDeclaredFields()) {
			Class<?> t = field.getType();
			int mod = field.getModifiers();
			if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && (t == String.class
					|| t == int.class || t == Integer.class || t == long.class || t == Long.class
					|| t == boolean.class || t == Boolean.class || t == float.class || t == Float.class
					|| t == double.class || t == Double.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static Field field(Class<?> type, String column) throws DbException {
		for (Field field : columns(type)) {
			if (field.getName().equalsIgnoreCase(column)) {
				return field;
			}
		}
		throw new DbException("no column " + column + " in " + type.getName());
	}

	/** An int or long @Id of 0 is left to the database, and the new id is set on the entity. */
	private void insert(String verb, Object entity) throws DbException {
		try {
			String name = table(entity.getClass());
			StringBuilder columns = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			List<Object> args = new ArrayList<Object>();
			Field generated = null;
			for (Field field : columns(entity.getClass())) {
				Object value = field.get(entity);
				if (field.isAnnotationPresent(Id.class) && value instanceof Number
						&& ((Number) value).longValue() == 0) {
					generated = field;
					continue;
				}
				columns.append(columns.length() > 0 ? ", " : "").append('"').append(field.getName()).append('"');
				marks.append(marks.length() > 0 ? ", ?" : "?");
				args.add(value);
			}
			SQLiteStatement statement = db.compileStatement(verb + " INTO " + name + " (" + columns
					+ ") VALUES (" + marks + ")");
			try {
				bind(statement, args);
				long rowId = statement.executeInsert();
				if (generated != null) {
					Class<?> t = generated.getType();
					generated.set(entity, t == long.class || t == Long.class ? (Object) rowId : (Object) (int) rowId);
				}
			} finally {
				statement.close();
			}
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	private void execute(String sql, List<Object> args) throws DbException {
		try {
			SQLiteStatement statement = db.compileStatement(sql);
			try {
				bind(statement, args);
				statement.executeUpdateDelete();
			} finally {
				statement.close();
			}
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	private List<Object> query(Class<?> type, String sql, List<Object> args, boolean first) throws DbException {
		List<Object> rows = new ArrayList<Object>();
		try {
			String[] values = new String[args.size()];
			for (int i = 0; i < values.length; i++) {
				Object arg = args.get(i);
				values[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
			}
			List<Field> fields = columns(type);
			Cursor cursor = db.rawQuery(sql, values);
			try {
				while ((!first || rows.isEmpty()) && cursor.moveToNext()) {
					Object row = newInstance(type);
					for (Field field : fields) {
						int i = cursor.getColumnIndex(field.getName());
						if (i >= 0) {
							field.set(row, read(cursor, i, field.getType()));
						}
					}
					rows.add(row);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw wrap(e);
		}
		return rows;
	}

	private static Object newInstance(Class<?> type) throws Exception {
		java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	/** The cursor value as the field's type; null for a boxed field whose column is NULL. */
	private static Object read(Cursor cursor, int i, Class<?> t) {
		if (!t.isPrimitive() && cursor.isNull(i)) {
			return null;
		}
		if (t == String.class) {
			return cursor.getString(i);
		} else if (t == int.class || t == Integer.class) {
			return cursor.getInt(i);
		} else if (t == long.class || t == Long.class) {
			return cursor.getLong(i);
		} else if (t == boolean.class || t == Boolean.class) {
			return cursor.getInt(i) != 0;
		} else if (t == float.class || t == Float.class) {
			return cursor.getFloat(i);
		}
		return cursor.getDouble(i);
	}

	private static void bind(SQLiteStatement statement, List<Object> args) {
		for (int i = 0; i < args.size(); i++) {
			Object arg = args.get(i);
			if (arg == null) {
				statement.bindNull(i + 1);
			} else if (arg instanceof Boolean) {
				statement.bindLong(i + 1, (Boolean) arg ? 1 : 0);
			} else if (arg instanceof Float || arg instanceof Double) {
				statement.bindDouble(i + 1, ((Number) arg).doubleValue());
			} else if (arg instanceof Number) {
				statement.bindLong(i + 1, ((Number) arg).longValue());
			} else {
				statement.bindString(i + 1, arg.toString());
			}
		}
	}

	private static DbException wrap(Exception e) {
		return e instanceof DbException ? (DbException) e : new DbException(e);
	}
}
