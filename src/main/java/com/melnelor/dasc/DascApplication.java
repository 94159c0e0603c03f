/*
 * Spring Boot entry point; scanning from com.melnelor picks up components in this module and in
 * the other com.melnelor packages it imports.
 */
package com.melnelor.dasc;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 审计模块启动类
 */
@SpringBootApplication(scanBasePackages = "com.melnelor")
public class DascApplication {

    public static void main(String[] args) {
        SpringApplication.run(DascApplication.class, args);
    }
}
