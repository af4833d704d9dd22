/*
 * Carries one request to move planned amounts within a budget year: who asks, why, and two maps
 * from a key to a BigDecimal amount, one for amounts moved in and one for amounts moved out. The
 * transfer route binds it from the request's JSON and passes it to
 * FrontBudgetRpcService.transferBPPlanMoney.
 */
package com.telratro.msp.budget.vo.front.transferplan.in;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 预算项目计划金额转移
 */
public class TransferPlanMoneyInVo implements Serializable {
	private String budgetChangeReason;
	private Short budgetYear;
	private String userId;
	private String userName;
	/**
	 * BigDecimal equals counts scale, so a bound 5 matches new BigDecimal("5") but not 5.0.
	 */
	private Map<String, BigDecimal> transferMapIn;
	private Map<String, BigDecimal> transferMapOut;

	public String getBudgetChangeReason() {
		return budgetChangeReason;
	}

	public void setBudgetChangeReason(String budgetChangeReason) {
		this.budgetChangeReason = budgetChangeReason;
	}

	public Short getBudgetYear() {
		return budgetYear;
	}

	public void setBudgetYear(Short budgetYear) {
		this.budgetYear = budgetYear;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Map<String, BigDecimal> getTransferMapIn() {
		return transferMapIn;
	}

	public void setTransferMapIn(Map<String, BigDecimal> transferMapIn) {
		this.transferMapIn = transferMapIn;
	}

	public Map<String, BigDecimal> getTransferMapOut() {
		return transferMapOut;
	}

	public void setTransferMapOut(Map<String, BigDecimal> transferMapOut) {
		this.transferMapOut = transferMapOut;
	}
}
