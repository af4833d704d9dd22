package com.telratro.msp.budget.vo.applybudget.in;

import java.io.Serializable;

/**
 * 预算服务输入参数，其属性由预算服务定义
 */
public class ApplyBudgetTitleInVo implements Serializable {
}
