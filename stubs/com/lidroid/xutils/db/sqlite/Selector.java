// Stand-in for xUtils 2's Selector: a SELECT of one bean type with a WHERE clause, order, limit
// and offset; values, limit and offset stay parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

	private final Class<?> entityType;
	private WhereBuilder where = new WhereBuilder();
	private String orderBy;
	private boolean desc;
	private int limit = -1;
	private int offset = 0;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector and(String column, String op, Object value) {
		where.and(column, op, value);
		return this;
	}

	public Selector and(WhereBuilder where) {
		this.where.and(where);
		return this;
	}

	public Selector orderBy(String column, boolean desc) {
		this.orderBy = column;
		this.desc = desc;
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Selector offset(int offset) {
		this.offset = offset;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public String getSql(String table) {
		return "SELECT * FROM " + table + (where.getSql().length() > 0 ? " WHERE " + where.getSql() : "")
				+ (orderBy != null ? " ORDER BY " + orderBy + (desc ? " DESC" : "") : "")
				+ " LIMIT ? OFFSET ?";
	}

	/** The WHERE values, then limit and offset (-1 is no limit). */
	public List<Object> getArgs() {
		List<Object> args = new ArrayList<Object>(where.getArgs());
		args.add(limit);
		args.add(offset);
		return args;
	}
}
