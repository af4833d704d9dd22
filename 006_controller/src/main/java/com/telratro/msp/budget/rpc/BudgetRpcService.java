/*
 * Declares the budget operations offered over RPC: lookups of channels, bill types, years, brand
 * categories and activity-type trees, a budget check, and actions that apply for, cancel, close
 * and audit budget requests. Every method except findBySecondCode wraps its result in
 * BizResponseJson. Lookups return lists, cancel and close return Object, and findBySecondCode
 * returns its value object directly.
 */
package com.telratro.msp.budget.rpc;

import com.telratro.msp.budget.vo.activitytype.out.FirstclassActivityTypeOutVo;
import com.telratro.msp.budget.vo.applybudget.in.ApplyBudgetTitleInVo;
import com.telratro.msp.budget.vo.applybudget.out.ApplyBudgetOutVo;
import com.telratro.msp.budget.vo.auditapplybudget.in.AuditApplyBudgetTitleInVo;
import com.telratro.msp.budget.vo.auditapplybudget.out.AuditApplyBudgetOutVo;
import com.telratro.msp.budget.vo.billcanusebranch.in.BillCanuseBranchChannelInVo;
import com.telratro.msp.budget.vo.billcanusebranch.out.BillCanuseBranchChannelOutVo;
import com.telratro.msp.budget.vo.brandcategory.in.BrandCategoryInVo;
import com.telratro.msp.budget.vo.brandcategory.out.BrandCategoryOutVo;
import com.telratro.msp.budget.vo.budgetchannel.in.BudgetChannelInVo;
import com.telratro.msp.budget.vo.budgetchannel.out.BudgetChannelOutVo;
import com.telratro.msp.budget.vo.budgetchanneltree.in.BudgetChannelTreeInVo;
import com.telratro.msp.budget.vo.budgetchanneltree.out.BudgetChannelTreeOutVo;
import com.telratro.msp.budget.vo.budgetyear.in.BudgetYearInVo;
import com.telratro.msp.budget.vo.budgetyear.out.BudgetYearOutVo;
import com.telratro.msp.budget.vo.cancleapplybudget.in.CancleApplyBudgetInVo;
import com.telratro.msp.budget.vo.canusebilltype.in.CanuseBillTypeInVo;
import com.telratro.msp.budget.vo.canusebilltype.out.CanuseBillTypeOutVo;
import com.telratro.msp.budget.vo.checkbudget.in.MarketActiveTitleInVo;
import com.telratro.msp.budget.vo.checkbudget.out.CheckBudgetOutVo;
import com.telratro.msp.budget.vo.classactivitytypetree.out.ClassActivityTypeTreeOutVo;
import com.telratro.msp.budget.vo.closeapplybudget.in.CloseApplyBudgetInVo;
import com.telratro.msp.budget.vo.out.BizResponseJson;

import java.util.List;

/**
 * 预算RPC服务
 */
public interface BudgetRpcService {

	/**
	 * Each lookup takes its own input object and returns a list of matching output objects inside
	 * BizResponseJson.
	 */
	BizResponseJson<List<BillCanuseBranchChannelOutVo>> findBillCanuseBranchChannel(BillCanuseBranchChannelInVo vo);

	BizResponseJson<List<CanuseBillTypeOutVo>> findCanuseBillType(CanuseBillTypeInVo vo);

	BizResponseJson<List<BudgetYearOutVo>> findBudgetYear(BudgetYearInVo vo);

	BizResponseJson<List<BrandCategoryOutVo>> findBrandCategory(BrandCategoryInVo vo);

	BizResponseJson<List<BudgetChannelOutVo>> findBudgetChannel(BudgetChannelInVo vo);

	/**
	 * Uses the same input and output types as cancleAndCheckApplyBudget, so both report a check in
	 * the same shape.
	 */
	BizResponseJson<List<CheckBudgetOutVo>> checkBudget(MarketActiveTitleInVo vo);

	BizResponseJson<List<BudgetChannelTreeOutVo>> findBudgetChannelTree(BudgetChannelTreeInVo vo);

	/**
	 * The only method without an input; it returns the whole activity-type tree list.
	 */
	BizResponseJson<List<ClassActivityTypeTreeOutVo>> findClassActivityTypeTree();

	BizResponseJson<List<ApplyBudgetOutVo>> applyBudget(ApplyBudgetTitleInVo vo);

	/**
	 * Typed as BizResponseJson<Object>, so callers get no typed data back, and the same holds for
	 * closeApplyBudget.
	 */
	BizResponseJson<Object> cancleApplyBudget(CancleApplyBudgetInVo vo);

	/**
	 * 通过二级活动编码查询一级活动
	 */
	FirstclassActivityTypeOutVo findBySecondCode(String code);

	BizResponseJson<Object> closeApplyBudget(CloseApplyBudgetInVo vo);

	/**
	 * Both audit methods take AuditApplyBudgetTitleInVo and return AuditApplyBudgetOutVo lists,
	 * one for applications and one for closing.
	 */
	BizResponseJson<List<AuditApplyBudgetOutVo>> auditApplyBudget(AuditApplyBudgetTitleInVo vo);

	BizResponseJson<List<AuditApplyBudgetOutVo>> auditCloseApplyBudget(AuditApplyBudgetTitleInVo vo);

	/**
	 * Takes the same MarketActiveTitleInVo as checkBudget and returns CheckBudgetOutVo results.
	 */
	BizResponseJson<List<CheckBudgetOutVo>> cancleAndCheckApplyBudget(MarketActiveTitleInVo vo);
}
