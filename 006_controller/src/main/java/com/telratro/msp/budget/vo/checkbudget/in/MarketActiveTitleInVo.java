/*
 * Carries a market activity order to the budget check routes, checkBudget and
 * cancleAndCheckApplyBudget: header values naming the order, its budget year, submitter and submit
 * date, plus its MarketActiveDetailInVo lines. All state is plain fields with getters and setters,
 * filled from the request's JSON.
 */
package com.telratro.msp.budget.vo.checkbudget.in;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 市场活动单
 */
public class MarketActiveTitleInVo implements Serializable {
	private String branchChannelCode;
	private Short budgetYear;
	private String district;
	private String execType;
	private String franchiserCode;
	private String marketActiveNo;
	private String remark;
	private Date submmitDate;
	private String user;
	private String userName;
	/**
	 * BudgetRpcStandIn.check refuses the order with an IllegalArgumentException when this list is
	 * null or empty, so a request carrying only a marketActiveNo, as in BudgetApiTest, ends as the
	 * 500 answer.
	 */
	private List<MarketActiveDetailInVo> detail;

	public String getBranchChannelCode() {
		return branchChannelCode;
	}

	public void setBranchChannelCode(String branchChannelCode) {
		this.branchChannelCode = branchChannelCode;
	}

	public Short getBudgetYear() {
		return budgetYear;
	}

	public void setBudgetYear(Short budgetYear) {
		this.budgetYear = budgetYear;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getExecType() {
		return execType;
	}

	public void setExecType(String execType) {
		this.execType = execType;
	}

	public String getFranchiserCode() {
		return franchiserCode;
	}

	public void setFranchiserCode(String franchiserCode) {
		this.franchiserCode = franchiserCode;
	}

	public String getMarketActiveNo() {
		return marketActiveNo;
	}

	public void setMarketActiveNo(String marketActiveNo) {
		this.marketActiveNo = marketActiveNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getSubmmitDate() {
		return submmitDate;
	}

	public void setSubmmitDate(Date submmitDate) {
		this.submmitDate = submmitDate;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this order.
	 */
	public List<MarketActiveDetailInVo> getDetail() {
		return detail;
	}

	public void setDetail(List<MarketActiveDetailInVo> detail) {
		this.detail = detail;
	}
}
