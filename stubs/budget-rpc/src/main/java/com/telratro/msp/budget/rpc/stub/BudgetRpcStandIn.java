package com.telratro.msp.budget.rpc.stub;

import com.telratro.msp.budget.rpc.BudgetRpcService;
import com.telratro.msp.budget.rpc.FrontBudgetRpcService;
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
import com.telratro.msp.budget.vo.front.transferplan.in.TransferPlanMoneyInVo;
import com.telratro.msp.budget.vo.out.BizResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Stand-in for the budget RPC backend, which this project cannot have: every call succeeds with
 * an empty result, except a request that lacks what it needs (a blank second-level code, a check
 * without detail lines), which is refused with an IllegalArgumentException. budget-rpc.xml
 * registers it under the bean names the controllers inject, for local runs and the tests.
 */
public class BudgetRpcStandIn implements BudgetRpcService, FrontBudgetRpcService {

	private static <T> BizResponseJson<List<T>> emptyList() {
		return new BizResponseJson<List<T>>(true, new ArrayList<T>());
	}

	private static BizResponseJson<Object> done() {
		return new BizResponseJson<Object>(true, null);
	}

	private static BizResponseJson<List<CheckBudgetOutVo>> check(MarketActiveTitleInVo vo) {
		if (vo.getDetail() == null || vo.getDetail().isEmpty()) {
			throw new IllegalArgumentException("market active " + vo.getMarketActiveNo() + " has no detail lines");
		}
		return emptyList();
	}

	@Override
	public BizResponseJson<List<BillCanuseBranchChannelOutVo>> findBillCanuseBranchChannel(BillCanuseBranchChannelInVo vo) {
		return emptyList();
	}

	@Override
	public BizResponseJson<List<CanuseBillTypeOutVo>> findCanuseBillType(CanuseBillTypeInVo vo) {
		return emptyList();
	}

	@Override
	public BizResponseJson<List<BudgetYearOutVo>> findBudgetYear(BudgetYearInVo vo) {
		return emptyList();
	}

	@Override
	public BizResponseJson<List<BrandCategoryOutVo>> findBrandCategory(BrandCategoryInVo vo) {
		return emptyList();
	}

	@Override
	public BizResponseJson<List<BudgetChannelOutVo>> findBudgetChannel(BudgetChannelInVo vo) {
		return emptyList();
	}

	@Override
	public BizResponseJson<List<CheckBudgetOutVo>> checkBudget(MarketActiveTitleInVo vo) {
		return check(vo);
	}

	@Override
	public BizResponseJson<List<BudgetChannelTreeOutVo>> findBudgetChannelTree(BudgetChannelTreeInVo vo) {
		return emptyList();
	}

	@Override
	public BizResponseJson<List<ClassActivityTypeTreeOutVo>> findClassActivityTypeTree() {
		return emptyList();
	}

	@Override
	public BizResponseJson<List<ApplyBudgetOutVo>> applyBudget(ApplyBudgetTitleInVo vo) {
		return emptyList();
	}

	@Override
	public BizResponseJson<Object> cancleApplyBudget(CancleApplyBudgetInVo vo) {
		return done();
	}

	@Override
	public FirstclassActivityTypeOutVo findBySecondCode(String code) {
		if (StringUtils.isBlank(code)) {
			throw new IllegalArgumentException("second-level activity code is blank");
		}
		return new FirstclassActivityTypeOutVo();
	}

	@Override
	public BizResponseJson<Object> closeApplyBudget(CloseApplyBudgetInVo vo) {
		return done();
	}

	@Override
	public BizResponseJson<List<AuditApplyBudgetOutVo>> auditApplyBudget(AuditApplyBudgetTitleInVo vo) {
		return emptyList();
	}

	@Override
	public BizResponseJson<List<AuditApplyBudgetOutVo>> auditCloseApplyBudget(AuditApplyBudgetTitleInVo vo) {
		return emptyList();
	}

	@Override
	public BizResponseJson<List<CheckBudgetOutVo>> cancleAndCheckApplyBudget(MarketActiveTitleInVo vo) {
		return check(vo);
	}

	@Override
	public BizResponseJson<Object> transferBPPlanMoney(TransferPlanMoneyInVo vo) {
		return done();
	}
}
