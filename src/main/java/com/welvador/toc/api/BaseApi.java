/*
 * Holds an IP address string and the HTTPS base URL.
 */
package com.welvador.toc.api;

public interface BaseApi {
    String TCP_IP="203.0.113.10";
    String BASE_API = "https://edu-service.example:4443";
}
