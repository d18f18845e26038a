/*
 * Wraps one result list with a total_debt string and a totalNum count. The two-argument
 * constructor and the no-argument constructor leave totalNum at 0.
 */
package com.weldetec.shop.seller.vo;

import java.util.List;

public class ResultList<T> {

	private List<T> list;
	/**
	 * Kept as a string, so any sum or comparison needs parsing.
	 */
	private String total_debt;
	private int totalNum; // 服务器当前所有的数据条数

	public ResultList(List<T> list, String total_debt, int totalNum) {
		super();
		this.list = list;
		this.total_debt = total_debt;
		this.totalNum = totalNum;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public ResultList() {
	}

	/**
	 * Leaves totalNum at 0, so it cannot tell an empty server total from an unset one.
	 */
	public ResultList(List<T> result, String total_debt) {
		this.list = result;
		this.total_debt = total_debt;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> result) {
		// Replaces the list reference; the old list is not changed.
		this.list = result;
	}

	public String getTotal_debt() {
		return total_debt;
	}

	public void setTotal_debt(String total_debt) {
		this.total_debt = total_debt;
	}

}
