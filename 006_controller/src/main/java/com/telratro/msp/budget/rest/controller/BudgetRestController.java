/*
 * Exposes budget operations as POST endpoints under /budget/api, each passing its bound input
 * straight to the injected BudgetRpcService and wrapping the result in a ResponseJson. Every
 * handler follows the same path: an optional debug start log, the service call, wrapping, an
 * optional debug end log with the result, then return. Any Exception is caught, logged with the
 * inputs, and turned into a ResponseJson with code 500, the exception and a fixed message, so
 * callers get a response object instead of a thrown exception. The only shared state is the static
 * logger and the injected service, and handlers need no call order.
 */
package com.telratro.msp.budget.rest.controller;

import cn.com.torvevio.cp.api.swagger.provider.result.ResponseJson;

import com.telratro.msp.budget.rpc.BudgetRpcService;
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

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 预算API 向外部提供的服务
 * BudgetRestController
 */
@RestController
@RequestMapping("/budget")
@Api(description = "API ")
public class BudgetRestController {

  /**
   * One log4j logger shared by every handler. Debug messages are only built inside an
   * isDebugEnabled check, so when debug is off no StringBuilder is made and no vo or request
   * toString() runs on the success path.
   */
  private static final Logger logger = Logger.getLogger(BudgetRestController.class);

  /**
   * Injected by bean name, so the container must hold a bean called budgetService that is a
   * BudgetRpcService. Every handler below reads only this field and the logger, so handlers share
   * no per-request state.
   */
  @Resource(name = "budgetService")
  private BudgetRpcService budgetService;

  /**
   * 0006_表单可用列支渠道
   *
   * @param vo      输入参数
   * @param request 请求
   * @return 表单可用列支渠道
   */
  @ApiOperation(value = "0006_表单可用列支渠道", notes = "0006_根据二级活动类型和日期称获取表单可用列支渠道", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/findBillCanuseBranchChannel", method = RequestMethod.POST)
  public ResponseJson findBillCanuseBranchChannel(
      @ApiParam(value = "表单可用列支渠道输入参数", required = true) @RequestBody BillCanuseBranchChannelInVo vo,
      HttpServletRequest request) {
    // With debug on, the start line reads like
    // "findBillCanuseBranchChannel(BillCanuseBranchChannelInVo vo=<vo.toString()>,
    // HttpServletRequest request=<request.toString()>) - start", which pairs with the "- end -
    // return value=" line written before returning.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("findBillCanuseBranchChannel(BillCanuseBranchChannelInVo vo=")
          .append(vo).append(", HttpServletRequest request=").append(request).append(") - start")
          .toString());
    }

    // The service call, the wrapping and the end-of-call debug log all sit inside the try. An
    // exception from any of them, including a toString() on vo or on the result while debug is on,
    // leads to the 500 response built in the catch block.
    try {
      // The vo is passed on exactly as Spring bound it from the JSON body, with no field checks
      // here. A body with missing fields reaches the service with those fields null.
      BizResponseJson<List<BillCanuseBranchChannelOutVo>> bizResponseJson =
          budgetService.findBillCanuseBranchChannel(vo);

      // The service's BizResponseJson goes to the ResponseJson constructor unchanged. On this path
      // the controller adds no status of its own, so whatever the caller sees as success or
      // failure comes from that object.
      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      // The end log includes the returned object, so a debug trace shows both the input and the
      // exact response for each call.
      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findBillCanuseBranchChannel(BillCanuseBranchChannelInVo vo=")
            .append(vo).append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      // Because the class is a @RestController, Spring writes this object into the HTTP response
      // body instead of resolving it as a view name.
      return returnResponseJson;
    } catch (Exception e) {
      // Only Exception is caught, so an Error thrown by the service still propagates out of the
      // handler. The error entry repeats the inputs and carries the stack trace, so a failure can
      // be matched to its request without debug logging on.
      logger.error(new StringBuilder()
          .append("findBillCanuseBranchChannel(BillCanuseBranchChannelInVo vo=").append(vo)
          .append(", HttpServletRequest request=").append(request).append(")").toString(), e);
      // Writes the same stack trace a second time, to standard error, on top of the log4j error
      // entry.
      e.printStackTrace();
      // The 500 is placed inside the response object. The method still returns normally and sets
      // no HTTP status itself. The message is a fixed text asking the user to contact an
      // administrator. The exception object is passed along too, so how much of it reaches the
      // client depends on ResponseJson.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      // The failure path also writes an end line, so a debug trace always closes each start line,
      // whichever branch was taken.
      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findBillCanuseBranchChannel(BillCanuseBranchChannelInVo vo=")
            .append(vo).append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }


  /**
   * 表单可用费用类型
   *
   * @param vo      输入参数
   * @param request 请求
   * @return 表单可用费用类型
   */
  @ApiOperation(value = "0007_表单可用费用类型", notes = "0007_表单可用费用类型", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/findCanuseBillType", method = RequestMethod.POST)
  public ResponseJson findCanuseBillType(
      @ApiParam(value = "表单可用费用类型输入参数", required = true) @RequestBody CanuseBillTypeInVo vo, HttpServletRequest request) {
    // Same lifecycle as findBillCanuseBranchChannel; only the input type, the service method and
    // the payload type change. Code that edits one handler's logging or error shape usually needs
    // the same change in every other handler to keep responses consistent.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("findCanuseBillType(CanuseBillTypeInVo vo=")
          .append(vo).append(", HttpServletRequest request=").append(request).append(") - start")
          .toString());
    }

    try {
      // The service returns a BizResponseJson holding a list of CanuseBillTypeOutVo. An empty list
      // is not treated specially here and goes out through the normal success path.
      BizResponseJson<List<CanuseBillTypeOutVo>> bizResponseJson =
          budgetService.findCanuseBillType(vo);

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findCanuseBillType(CanuseBillTypeInVo vo=")
            .append(vo).append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("findCanuseBillType(CanuseBillTypeInVo vo=")
          .append(vo).append(", HttpServletRequest request=").append(request).append(")")
          .toString(), e);
      e.printStackTrace();
      // Same error shape as every other handler: code 500, the caught exception and the fixed
      // message. Clients can therefore handle failures from every endpoint in this class one way.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findCanuseBillType(CanuseBillTypeInVo vo=")
            .append(vo).append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }

  /**
   * 0008_获取预算年度
   *
   * @param vo      输入参数
   * @param request 请求
   * @return 0008_获取预算年度
   */
  @ApiOperation(value = "0008_获取预算年度", notes = "0008_获取预算年度", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/findBudgetYear", method = RequestMethod.POST)
  public ResponseJson findBudgetYear(@ApiParam(value = "获取预算年度输入参数", required = true) @RequestBody BudgetYearInVo vo,
      HttpServletRequest request) {
    // The start message is built in one chained expression. It still runs only when debug is
    // enabled.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("findBudgetYear(BudgetYearInVo vo=").append(vo).append(", HttpServletRequest request=").append(request).append(") - start").toString());
    }

    try {
      // The vo is forwarded unchanged. This handler does no choosing of year or filtering of the
      // returned list, so the list's content and order are exactly what the service produced.
      BizResponseJson<List<BudgetYearOutVo>> bizResponseJson = budgetService.findBudgetYear(vo);

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findBudgetYear(BudgetYearInVo vo=").append(vo).append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("findBudgetYear(BudgetYearInVo vo=").append(vo).append(", HttpServletRequest request=").append(request).append(")").toString(), e);
      e.printStackTrace();
      // Reached for any Exception thrown after entering the try, including a failure inside
      // BudgetYearInVo.toString() during the end debug log. In that case a successful service
      // result is discarded and a 500 response goes back.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findBudgetYear(BudgetYearInVo vo=").append(vo).append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }

  /**
   * 0009_取得品牌大类
   *
   * @param vo      输入参数
   * @param request 请求
   * @return 0009_取得品牌大类
   */
  @ApiOperation(value = "0009_取得品牌大类", notes = "0009_取得品牌大类", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/findBrandCategory", method = RequestMethod.POST)
  public ResponseJson findBrandCategory(
      @ApiParam(value = "取得品牌大类输入参数", required = true) @RequestBody BrandCategoryInVo vo, HttpServletRequest request) {
    // Input here is a BrandCategoryInVo. Its toString() output is what appears in both the start
    // and end debug lines.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("findBrandCategory(BrandCategoryInVo vo=").append(vo)
          .append(", HttpServletRequest request=").append(request).append(") - start").toString());
    }

    try {
      // The controller does not cache the result, so every POST to findBrandCategory reaches the
      // service again.
      BizResponseJson<List<BrandCategoryOutVo>> bizResponseJson =
          budgetService.findBrandCategory(vo);

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findBrandCategory(BrandCategoryInVo vo=").append(vo)
            .append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("findBrandCategory(BrandCategoryInVo vo=").append(vo)
          .append(", HttpServletRequest request=").append(request).append(")").toString(), e);
      e.printStackTrace();
      // The caught exception itself, not only its message, is handed to the ResponseJson
      // constructor.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findBrandCategory(BrandCategoryInVo vo=").append(vo)
            .append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }

  /**
   * 0010_取得渠道
   *
   * @param vo      输入参数
   * @param request 请求
   * @return 0010_取得渠道
   */
  @ApiOperation(value = "0010_取得渠道", notes = "0010_取得渠道", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/findBudgetChannel", method = RequestMethod.POST)
  public ResponseJson findBudgetChannel(
      @ApiParam(value = "取得渠道输入参数", required = true) @RequestBody BudgetChannelInVo vo, HttpServletRequest request) {
    // This endpoint returns a flat list of BudgetChannelOutVo, while findBudgetChannelTree returns
    // BudgetChannelTreeOutVo items from a separate service method.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("findBudgetChannel(BudgetChannelInVo vo=")
          .append(vo).append(", HttpServletRequest request=").append(request).append(") - start")
          .toString());
    }

    try {
      // The result type is fixed by the service method's generic signature, so the compiler
      // enforces that only a list of BudgetChannelOutVo is wrapped here.
      BizResponseJson<List<BudgetChannelOutVo>> bizResponseJson = budgetService.findBudgetChannel(vo);

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findBudgetChannel(BudgetChannelInVo vo=")
            .append(vo).append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("findBudgetChannel(BudgetChannelInVo vo=")
          .append(vo).append(", HttpServletRequest request=").append(request).append(")")
          .toString(), e);
      e.printStackTrace();
      // Error response in the shared 500 shape. The caller gets no detail about which channel
      // lookup failed beyond what the exception carries.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findBudgetChannel(BudgetChannelInVo vo=")
            .append(vo).append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }

  /**
   * 0001_申请检查或提交预算
   *
   * @param vo      输入参数 市场活动单
   * @param request 请求
   * @return 申请检查或提交预算
   */
  @ApiOperation(value = "0001_申请检查或提交预算", notes = "0001_申请检查或提交预算", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/checkBudget", method = RequestMethod.POST)
  public ResponseJson checkBudget(
      @ApiParam(value = "市场活动单", required = true) @RequestBody MarketActiveTitleInVo vo, HttpServletRequest request) {
    // checkBudget and cancleAndCheckApplyBudget both accept a MarketActiveTitleInVo and both
    // return CheckBudgetOutVo items, so the same request body can be posted to either path.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("checkBudget(MarketActiveTitleInVo vo=").append(vo)
          .append(", HttpServletRequest request=").append(request).append(") - start").toString());
    }

    try {
      // No branch here picks between checking and submitting. Any such choice is made from the
      // fields of the vo, after the call leaves this method.
      BizResponseJson<List<CheckBudgetOutVo>> bizResponseJson =
          budgetService.checkBudget(vo);

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("checkBudget(MarketActiveTitleInVo vo=").append(vo)
            .append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("checkBudget(MarketActiveTitleInVo vo=").append(vo)
          .append(", HttpServletRequest request=").append(request).append(")").toString(), e);
      e.printStackTrace();
      // If the service fails partway, this handler does nothing to roll back or compensate. It
      // only reports the failure in the shared 500 shape.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("checkBudget(MarketActiveTitleInVo vo=").append(vo)
            .append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }

  /**
   * 查询可用渠道树形结构
   *
   * @param vo      输入参数
   * @param request 请求
   * @return 查询可用渠道树形结构
   */
  @ApiOperation(value = "查询可用渠道树形结构", notes = "查询可用渠道树形结构", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/findBudgetChannelTree", method = RequestMethod.POST)
  public ResponseJson findBudgetChannelTree(
      @ApiParam(value = "输入参数", required = true) @RequestBody BudgetChannelTreeInVo vo,
      HttpServletRequest request) {
    // Debug output for this handler includes the tree input vo, so large inputs make long debug
    // lines.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("findBudgetChannelTree(BudgetChannelTreeInVo vo=")
          .append(vo).append(", HttpServletRequest request=").append(request).append(") - start")
          .toString());
    }

    try {
      // The service builds whatever nesting the BudgetChannelTreeOutVo items hold. This handler
      // only wraps the top-level list.
      BizResponseJson<List<BudgetChannelTreeOutVo>> bizResponseJson = budgetService.findBudgetChannelTree(vo);

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(
            new StringBuilder().append("findBudgetChannelTree(BudgetChannelTreeInVo vo=").append(vo)
                .append(", HttpServletRequest request=").append(request).append(") - end - return value=")
                .append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      // Logger and argument formatting match the other handlers. The error message is split across
      // lines but builds the same text pattern.
      logger.error(new StringBuilder().append("findBudgetChannelTree(BudgetChannelTreeInVo vo=")
          .append(vo).append(", HttpServletRequest request=").append(request).append(")").toString(),
          e);
      e.printStackTrace();
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findBudgetChannelTree(BudgetChannelTreeInVo vo=")
            .append(vo).append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }

  /**
   * 查询所有活动的树形结构
   *
   * @param request 请求
   * @return 查询所有活动的树形结构
   */
  @ApiOperation(value = "查询所有活动的树形结构", notes = "查询所有活动的树形结构", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/findClassActivityTypeTree", method = RequestMethod.POST)
  public ResponseJson findClassActivityTypeTree(HttpServletRequest request) {
    // This handler binds no request body. A POST with any body, or none, reaches the service the
    // same way.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("findClassActivityTypeTree(HttpServletRequest request=").append(request).append(") - start").toString());
    }

    try {
      // The service method takes no arguments. Nothing from the HTTP request affects the result,
      // so every caller gets the same tree for the current data.
      BizResponseJson<List<ClassActivityTypeTreeOutVo>> bizResponseJson =
          budgetService.findClassActivityTypeTree();

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findClassActivityTypeTree(HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("findClassActivityTypeTree(HttpServletRequest request=").append(request).append(")").toString(), e);
      e.printStackTrace();
      // Even with no input to fail on, any exception from the service or from wrapping is still
      // converted into the 500 response instead of propagating.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findClassActivityTypeTree(HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }

  /**
   * 0002_申请审批 - 更改预算预留单
   *
   * @param vo      输入参数
   * @param request 请求
   * @return 0002_申请审批 - 更改预算预留单
   */
  @ApiOperation(value = "0002_申请审批 - 更改预算预留单", notes = "0002_申请审批 - 更改预算预留单", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/applyBudget", method = RequestMethod.POST)
  public ResponseJson applyBudget(@ApiParam(value = "输入参数", required = true) @RequestBody ApplyBudgetTitleInVo vo,
                                  HttpServletRequest request) {
    // Input is an ApplyBudgetTitleInVo; its toString() appears in the debug and error logs for
    // this endpoint.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("applyBudget(ApplyBudgetTitleInVo vo=").append(vo)
          .append(", HttpServletRequest request=").append(request).append(") - start").toString());
    }

    try {
      // The service receives the whole vo. A failure thrown here skips both the wrapping and the
      // success debug line.
      BizResponseJson<List<ApplyBudgetOutVo>> bizResponseJson =
          budgetService.applyBudget(vo);

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("applyBudget(ApplyBudgetTitleInVo vo=").append(vo)
            .append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("applyBudget(ApplyBudgetTitleInVo vo=").append(vo)
          .append(", HttpServletRequest request=").append(request).append(")").toString(), e);
      e.printStackTrace();
      // A 500 here gives the caller no information on whether any change was partly applied by the
      // service before the exception.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("applyBudget(ApplyBudgetTitleInVo vo=").append(vo)
            .append(", HttpServletRequest request=").append(request).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }

  /**
   * 0003_申请驳回 - 作废预算预留单
   *
   * @param vo      输入参数
   * @return 0003_申请驳回 - 作废预算预留单
   */
  @ApiOperation(value = "0003_申请驳回 - 作废预算预留单", notes = "0003_申请驳回 - 作废预算预留单 ", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/cancleApplyBudget", method = RequestMethod.POST)
  public ResponseJson cancleApplyBudget(@ApiParam(value = "输入参数", required = true) @RequestBody CancleApplyBudgetInVo vo) {
    // This handler takes no HttpServletRequest, so its log messages contain only the vo, unlike
    // the query handlers above.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("cancleApplyBudget(CancleApplyBudgetInVo vo=")
          .append(vo).append(") - start").toString());
    }

    try {
      // The payload type is Object, so the controller imposes no structure on the result. Callers
      // must rely on the BizResponseJson status rather than a typed data field.
      BizResponseJson<Object> bizResponseJson = budgetService.cancleApplyBudget(vo);

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("cancleApplyBudget(CancleApplyBudgetInVo vo=")
            .append(vo).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("cancleApplyBudget(CancleApplyBudgetInVo vo=")
          .append(vo).append(")").toString(), e);
      e.printStackTrace();
      // Same 500 response as the other handlers, built from the exception caught while cancelling.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("cancleApplyBudget(CancleApplyBudgetInVo vo=")
            .append(vo).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }


  /**
   * 通过二级活动编码查询一级活动
   *
   * @param code 输入参数_二级活动code
   * @return 通过二级活动编码查询一级活动
   */
  @ApiOperation(value = "通过二级活动编码查询一级活动", notes = "通过二级活动编码查询一级活动 ", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/findBySecondCode", method = RequestMethod.POST)
  public ResponseJson findBySecondCode(@ApiParam(value = "输入参数_二级活动code", required = true) @RequestBody String code) {
    // The body is bound straight to a String. Spring's string conversion gives the raw body text,
    // so a body sent as a JSON string literal arrives with its quotes as part of code.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("findBySecondCode(String code=")
          .append(code).append(") - start").toString());
    }

    try {
      // Unlike the other handlers, the service returns a bare FirstclassActivityTypeOutVo instead
      // of a BizResponseJson. The variable name is kept although it holds the plain value object,
      // and a null result is not checked here.
      FirstclassActivityTypeOutVo bizResponseJson =
          budgetService.findBySecondCode(code); // 通过二级活动编码查询一级活动

      // The plain value object, or null, goes to the ResponseJson constructor. Which constructor
      // overload is selected depends on the static type FirstclassActivityTypeOutVo, not on
      // BizResponseJson.
      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findBySecondCode(String code=").append(code)
            .append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("findBySecondCode(String code=")
          .append(code).append(")").toString(), e);
      e.printStackTrace();
      // Any exception from the lookup, such as one raised for an unknown code, becomes the
      // standard 500 response; no separate not-found answer exists in this handler.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("findBySecondCode(String code=").append(code)
            .append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }


  /**
   * 0004_申请关闭 - 关闭预算预留单
   *
   * @param vo 输入参数
   * @return 申请关闭 - 关闭预算预留单
   */
  @ApiOperation(value = "0004_申请关闭 - 关闭预算预留单 ", notes = "0004_申请关闭 - 关闭预算预留单 ", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/closeApplyBudget", method = RequestMethod.POST)
  public ResponseJson closeApplyBudget(@ApiParam(value = "输入参数", required = true) @RequestBody CloseApplyBudgetInVo vo) {
    // Input is a CloseApplyBudgetInVo; like cancleApplyBudget, this handler has no request
    // argument to log.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("closeApplyBudget(CloseApplyBudgetInVo vo=")
          .append(vo).append(") - start").toString());
    }

    try {
      // As with cancleApplyBudget, the result carries an untyped Object payload. The controller
      // returns it as is without inspecting its status.
      BizResponseJson<Object> bizResponseJson = budgetService.closeApplyBudget(vo);

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("closeApplyBudget(CloseApplyBudgetInVo vo=")
            .append(vo).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("closeApplyBudget(CloseApplyBudgetInVo vo=")
          .append(vo).append(")").toString(), e);
      e.printStackTrace();
      // The 500 response reports the exception from closing. Retrying is left to the caller, since
      // the controller makes a single attempt.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("closeApplyBudget(CloseApplyBudgetInVo vo=")
            .append(vo).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }

  /**
   * 0005_核报审批 - 使用预算
   *
   * @param vo 输入参数
   * @return 核报审批 - 使用预算
   */
  @ApiOperation(value = "0005_核报审批 - 使用预算  ", notes = "0005_核报审批 - 使用预算 ", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/auditApplyBudget", method = RequestMethod.POST)
  public ResponseJson auditApplyBudget(@ApiParam(value = "输入参数", required = true) @RequestBody AuditApplyBudgetTitleInVo vo) {
    // auditApplyBudget and auditCloseApplyBudget accept the same AuditApplyBudgetTitleInVo and
    // return the same AuditApplyBudgetOutVo list. Only the request path decides which service
    // method runs.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("auditApplyBudget(AuditApplyBudgetTitleInVo vo=")
          .append(vo).append(") - start").toString());
    }

    try {
      // Calls the audit-only service method. For the audit-and-close variant the same vo goes to
      // auditCloseApplyBudget instead.
      BizResponseJson<List<AuditApplyBudgetOutVo>> bizResponseJson = budgetService.auditApplyBudget(vo);

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("auditApplyBudget(AuditApplyBudgetTitleInVo vo=")
            .append(vo).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("auditApplyBudget(AuditApplyBudgetTitleInVo vo=")
          .append(vo).append(")").toString(), e);
      e.printStackTrace();
      // Error handling matches every other handler. A caller cannot tell from the response shape
      // whether the failure came from this endpoint or auditCloseApplyBudget.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("auditApplyBudget(AuditApplyBudgetTitleInVo vo=")
            .append(vo).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }

  /**
   * 临时新增接口 核报并关闭
   *
   * @param vo 输入参数
   * @return 临时新增接口 核报并关闭
   */
  @ApiOperation(value = "临时新增接口 核报并关闭  ", notes = "临时新增接口 核报并关闭", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/auditCloseApplyBudget", method = RequestMethod.POST)
  public ResponseJson auditCloseApplyBudget(@ApiParam(value = "输入参数", required = true) @RequestBody AuditApplyBudgetTitleInVo vo) {
    // Debug messages name auditCloseApplyBudget, so log lines tell this endpoint apart from
    // auditApplyBudget even though both log an AuditApplyBudgetTitleInVo.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("auditCloseApplyBudget(AuditApplyBudgetTitleInVo vo=")
          .append(vo).append(") - start").toString());
    }

    try {
      // The single service call is the only step here. Any combining of audit and close happens
      // inside auditCloseApplyBudget, not in this controller.
      BizResponseJson<List<AuditApplyBudgetOutVo>> bizResponseJson = budgetService.auditCloseApplyBudget(vo);

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("auditCloseApplyBudget(AuditApplyBudgetTitleInVo vo=")
            .append(vo).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("auditCloseApplyBudget(AuditApplyBudgetTitleInVo vo=")
          .append(vo).append(")").toString(), e);
      e.printStackTrace();
      // If the combined operation fails, the caller gets the same 500 shape, with no indication of
      // which stage raised the exception.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("auditCloseApplyBudget(AuditApplyBudgetTitleInVo vo=")
            .append(vo).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }

  /**
   * 临时新增接口 原有项目驳回（预算预留单作废）并冻结新的预算项目
   *
   * @param vo 输入参数
   * @return 临时新增接口 原有项目驳回（预算预留单作废）并冻结新的预算项目
   */
  @ApiOperation(value = "临时新增接口 原有项目驳回（预算预留单作废）并冻结新的预算项目 ", notes = "临时新增接口 原有项目驳回（预算预留单作废）并冻结新的预算项目", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
  @RequestMapping(value = "/api/cancleAndCheckApplyBudget", method = RequestMethod.POST)
  public ResponseJson cancleAndCheckApplyBudget(@ApiParam(value = "输入参数", required = true) @RequestBody MarketActiveTitleInVo vo) {
    // Takes the same MarketActiveTitleInVo as checkBudget. The service method called differs,
    // while the input and output types stay the same.
    if (logger.isDebugEnabled()) {
      logger.debug(new StringBuilder().append("cancleAndCheckApplyBudget(MarketActiveTitleInVo vo=")
          .append(vo).append(") - start").toString());
    }

    try {
      // A single service call covers both steps named by the endpoint. This controller makes no
      // separate cancel call and no separate check call.
      BizResponseJson<List<CheckBudgetOutVo>> bizResponseJson = budgetService.cancleAndCheckApplyBudget(vo);

      ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("cancleAndCheckApplyBudget(MarketActiveTitleInVo vo=")
            .append(vo).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    } catch (Exception e) {
      logger.error(new StringBuilder().append("cancleAndCheckApplyBudget(MarketActiveTitleInVo vo=")
          .append(vo).append(")").toString(), e);
      e.printStackTrace();
      // Like every other handler, failures come back as a normal return carrying code 500, so the
      // endpoint never throws an Exception to the servlet container.
      ResponseJson returnResponseJson = new ResponseJson(500, e, "系统内部错误，请联系管理员");

      if (logger.isDebugEnabled()) {
        logger.debug(new StringBuilder().append("cancleAndCheckApplyBudget(MarketActiveTitleInVo vo=")
            .append(vo).append(") - end - return value=").append(returnResponseJson).toString());
      }

      return returnResponseJson;
    }
  }


}
