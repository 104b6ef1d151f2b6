#!/usr/bin/env python3
"""Stand-in for the weather service the launcher reads: serves the JSON file it is started with.

Usage: python3 stubs/weather_stub.py FILE [PORT]
Every GET answers with FILE as it is at that moment, on 127.0.0.1:PORT (default 8765, which the
launcher's default weather_url points at). The file holds
{"city": .., "condition": .., "temperature": <Celsius>, "forecast": [{"low": .., "high": ..} x3]}.
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer


class WeatherHandler(BaseHTTPRequestHandler):
    def do_GET(self):
        with open(sys.argv[1], 'rb') as weather:
            body = weather.read()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(('127.0.0.1', int(sys.argv[2]) if len(sys.argv) > 2 else 8765), WeatherHandler).serve_forever()
