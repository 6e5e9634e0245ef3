/*
 * Base class that gives service subclasses the injected htmlIBaseService for sending parameter
 * maps.
 */
package cn.com.qj.bff.common.send;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 服务基类：经路由调用后台
 */
public abstract class SupperFacade {

	@Autowired
	protected HtmlIBaseService htmlIBaseService;
}
