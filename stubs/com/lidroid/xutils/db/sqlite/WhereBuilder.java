// Stand-in for xUtils 2's WhereBuilder: a WHERE clause of "column op ?" terms joined by AND/OR,
// whose values stay parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

	private final StringBuilder sql = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().append(null, column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		return append("AND", column, op, value);
	}

	public WhereBuilder or(String column, String op, Object value) {
		return append("OR", column, op, value);
	}

	/** Adds another builder's clause, in brackets. */
	WhereBuilder and(WhereBuilder where) {
		sql.append(sql.length() > 0 ? " AND (" : "(").append(where.sql).append(')');
		args.addAll(where.args);
		return this;
	}

	private WhereBuilder append(String join, String column, String op, Object value) {
		if (sql.length() > 0) {
			sql.append(' ').append(join).append(' ');
		}
		sql.append(column).append(' ').append(op).append(" ?");
		args.add(value);
		return this;
	}

	public String getSql() {
		return sql.toString();
	}

	public List<Object> getArgs() {
		return args;
	}
}
