/*
 * Spring service that gives CRUD over UserPO entities through UserVO values, both keyed by Long,
 * and takes all its behaviour from the generic base class.
 */
package ins.example;

import ins.framework.service.AbstractBaseCrudServiceSpringImpl;

import org.springframework.stereotype.Service;

@Service
public class UserService extends AbstractBaseCrudServiceSpringImpl<UserPO, Long, UserVO, Long> {
}
